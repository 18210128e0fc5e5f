/*
 * Like HomeRtaWithdrawViewModel, but calls requestLoginTargetWithdraw; the success bean, or null
 * on failure, goes to targetWithdrawResult for observers.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LoginViewModel : BaseViewModel() {
    private val targetWithdrawResult: MutableLiveData<TargetWithdrawResultBean> = MutableLiveData()
    fun getTargetWithdrawResult(): MutableLiveData<TargetWithdrawResultBean> {
        return targetWithdrawResult
    }

    /**
     * Observers fire once per completed call, even when two results are equal.
     */
    fun requestTargetWithdrawResult(){
        RequestManager.getInstance(this).requestLoginTargetWithdraw(
            RequestManagerFailKT(
                { result -> targetWithdrawResult.value = result },
                { failModel -> targetWithdrawResult.value = null }
            )
        )
    }

}
