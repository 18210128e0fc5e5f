package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/** Claims the gold of a video that was shown to its end, by its ecpm. */
class AdModel(private val listener: GoldListener) {

    private val owner = BaseViewModel()

    fun claimAdReward(ecpm: String) {
        // Each call is its own request; the gold comes back to the listener through
        // GoldRewardListener.
        RequestManager.getInstance(owner).claimAdReward(ecpm, GoldRewardListener(listener))
    }
}
