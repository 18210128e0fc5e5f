// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the app-wide network state that
// pages observe. The state is posted by whoever watches connectivity.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetState(val isSuccess: Boolean = true)

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
