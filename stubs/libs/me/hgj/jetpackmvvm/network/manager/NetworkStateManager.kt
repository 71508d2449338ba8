// Stand-in for JetpackMvvm (not served by a registry): holds the network state that the app posts and screens observe.
package me.hgj.jetpackmvvm.network.manager

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NetworkStateManager private constructor() {
    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance by lazy { NetworkStateManager() }
    }
}

class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) = observe(fragment, observer)
}
