package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/** Loads the home withdraw line (balance and smallest withdraw) as type [withdrawType]. */
class WithdrawModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val withdrawType = 7

    fun refreshWithdraw() {
        RequestManager.getInstance(owner).getHomeMoney(object : RequestManager.ResultListener<HomeWithdrawMoneyInfo> {
            override fun onSuccess(data: HomeWithdrawMoneyInfo, code: Int, msg: String?) {
                callback.onData(data, withdrawType)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onCallback(msg, withdrawType)
            }
        })
    }
}
