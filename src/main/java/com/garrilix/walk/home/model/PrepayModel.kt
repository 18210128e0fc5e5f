package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ErrorCallback
import unnamed.TaskCallback

/**
 * A withdraw of [money] by the withdraw rule [ruleId]: prepay "1" checks it, "2" pays it. The answer
 * reaches onWithdrawResult, a refusal onRequestError, no answer onRequestFailed.
 */
class PrepayModel<T>(private val callback: T) where T : TaskCallback, T : ErrorCallback {

    private val owner = BaseViewModel()

    fun requestPay(payType: String, prepay: String, ruleId: String, money: String) {
        RequestManager.getInstance(owner).requestWithdraw(ruleId, money, prepay, "1", payType, object : RequestManager.ResultListener<WithdrawResult> {
            override fun onSuccess(data: WithdrawResult, code: Int, msg: String?) {
                callback.onWithdrawResult(data)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                if (success) callback.onRequestError(msg ?: "") else callback.onRequestFailed(msg ?: "")
            }
        })
    }
}
