package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/** Claims today's gold subsidy (a GoldBean) as type [goldType]; a refusal reaches onDataFailed. */
class GoldModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val goldType = 11

    fun loadGold(uid: String) {
        RequestManager.getInstance(owner).claimGoldSubsidy(uid, DataCallbackListener<GoldBean>(callback, goldType))
    }
}
