// Stand-in for JetpackMvvm (not served by a registry): a network state change.
package me.hgj.jetpackmvvm.network.manager

class NetState(val isSuccess: Boolean)
