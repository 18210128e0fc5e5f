// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the app-wide network state that
// pages observe. The state is posted by whoever watches connectivity.
package me.hgj.jetpackmvvm.network.manager

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NetState(val isSuccess: Boolean = true)

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = NetStateLiveData()

    class NetStateLiveData : MutableLiveData<NetState>() {
        /** Observes for as long as the fragment's view lives. */
        fun observeInFragment(fragment: Fragment, observer: Observer<NetState>) {
            observe(fragment.viewLifecycleOwner, observer)
        }
    }

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
