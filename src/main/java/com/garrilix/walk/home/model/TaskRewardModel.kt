package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/** Claims the gold of a home task row. */
class TaskRewardModel(private val listener: GoldListener) {

    private val owner = BaseViewModel()

    fun requestReward(uid: String, taskId: String) {
        RequestManager.getInstance(owner).claimHomeTaskReward(uid, taskId, GoldRewardListener(listener))
    }
}
