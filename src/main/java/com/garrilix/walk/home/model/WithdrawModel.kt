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
        RequestManager.getInstance(owner).getHomeMoney(DataCallbackListener<HomeWithdrawMoneyInfo>(callback, withdrawType))
    }
}
