/*
 * At process start, the app stores itself in a companion field, creates the app-wide holder,
 * records whether the build is debuggable, and updates the shared network state on each
 * connectivity broadcast.
 */
package com.garrilix.common.app

import android.app.Application
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import unnamed.NetworkChangeReceiver
import unnamed.NetworkUtil

class MainApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // Must come before the next line, which reads the lateinit instance this call creates.
        AppHolder.init(this)
        // Infix and binds tighter than !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
        AppHolder.instance.isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // Feeds the network state that screens observe through NetworkStateManager.
        val receiver = NetworkChangeReceiver()
        receiver.setOnNetworkChangeListener {
            NetworkStateManager.instance.mNetworkStateCallback.value = NetState(NetworkUtil.isConnected(this))
        }
        registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    companion object {
        lateinit var app: MainApp
    }
}
