/*
 * Requests the target withdraw result from RequestManager and publishes it through
 * targetWithdrawResult, which the caller observes via the getter; a failed call publishes null, so
 * observers must handle a null bean.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HomeRtaWithdrawViewModel : BaseViewModel() {
    private val targetWithdrawResult: MutableLiveData<TargetWithdrawResultBean> = MutableLiveData()
    fun getTargetWithdrawResult(): MutableLiveData<TargetWithdrawResultBean> {
        return targetWithdrawResult
    }

    /**
     * Takes no arguments; each call overwrites the previous value.
     */
    fun requestTargetWithdrawResult() {
        RequestManager.getInstance(this).requestTargetWithdraw(

            RequestManagerFailKT(
                { result -> targetWithdrawResult.value = result },
                { failModel -> targetWithdrawResult.value = null }
            )
        )
    }
}
