package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/** Claims the gold of sharing for a task. */
class ShareModel(private val listener: GoldListener) {

    private val owner = BaseViewModel()

    fun requestShare(taskId: String) {
        RequestManager.getInstance(owner).claimShareReward(taskId, GoldRewardListener(listener))
    }
}
