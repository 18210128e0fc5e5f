package com.garrilix.common.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** App-wide switches pages read. */
object AppState {
    /**
     * Empty until adFlag() is first called; every call sets it again and notifies its observers.
     */
    private val adFlag = MutableLiveData<Boolean>()

    /** True while ads are shown to this user (not a VIP); read afresh on every call. */
    fun adFlag(): LiveData<Boolean> = adFlag.also { it.value = !AppConfig.isAdDisabled() }
}

fun appState(): AppState = AppState
