package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback
import unnamed.UserManager

/**
 * The home withdraw that a video pays for: [loadPay] asks what it offers (prepay "1"),
 * [requestPay] pays it; each answer (a WithdrawResult) arrives as [type], a refusal at onDataFailed.
 */
class PayModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val type = 10

    fun loadPay() {
        requestPay(UserManager.getInstance().userId, "1", "")
    }

    fun requestPay(uid: String, prepay: String?, ecpm: String?) {
        RequestManager.getInstance(owner).requestHomeWithdraw(uid, prepay ?: "", ecpm ?: "", DataCallbackListener<WithdrawResult>(callback, type))
    }
}
