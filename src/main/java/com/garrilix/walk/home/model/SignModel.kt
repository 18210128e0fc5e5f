package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/**
 * Claims a header reward by its type: [TYPE_SIGN] today's sign-in gold (a SignRewardBean as
 * [signType]), [TYPE_FLOW] the flow task's gold (a FlowRewardBean as [flowRewardType]).
 */
class SignModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val signType = 4
    val flowRewardType = 5

    fun loadSign(uid: String, type: String) {
        val requests = RequestManager.getInstance(owner)
        if (type == "$TYPE_FLOW") {
            requests.claimFlowReward(uid, DataCallbackListener<FlowRewardBean>(callback, flowRewardType))
        } else {
            requests.claimHomeSignReward(uid, DataCallbackListener<SignRewardBean>(callback, signType))
        }
    }

    companion object {
        const val TYPE_SIGN = 1
        const val TYPE_FLOW = 2
    }
}
