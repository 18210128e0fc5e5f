package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/** Loads the charge page's gold (the user's total, nothing granted). */
class ChargeModel(private val listener: GoldListener) {

    private val owner = BaseViewModel()

    fun loadCharge() {
        // The answer reaches the listener as gold, through the same GoldRewardListener path as the
        // granted rewards.
        RequestManager.getInstance(owner).getChargeInfo(GoldRewardListener(listener))
    }
}
