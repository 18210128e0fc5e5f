package com.garrilix.common.app

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** The state that pages across the app follow; the application feeds it. */
class AppViewModel : BaseViewModel() {

    /** Whether the device is charging, set on every battery broadcast. */
    val batteryStatus = EventLiveData<Boolean>()

    /** Set true when the user has signed in (again), so pages that show the user's data reload. */
    val loginStateEvent = EventLiveData<Boolean>()
}

/**
 * One instance for the whole process, built on first use and outside any ViewModelStore.
 */
val appViewModel: AppViewModel by lazy { AppViewModel() }
