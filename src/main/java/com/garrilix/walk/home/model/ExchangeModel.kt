package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/** Exchanges a reward record (did) for its gold. */
class ExchangeModel(private val listener: GoldListener) {

    private val owner = BaseViewModel()

    fun requestExchange(uid: String, did: String) {
        // Gold exchanged here reaches the listener like any other reward.
        RequestManager.getInstance(owner).exchangeGold(uid, did, GoldRewardListener(listener))
    }
}
