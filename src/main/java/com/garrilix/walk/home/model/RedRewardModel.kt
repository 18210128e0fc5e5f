package com.garrilix.walk.home.model

import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/**
 * Claims the new-user red packet. The claimed packet reaches onSuccess; a refusal (claimed already)
 * or no answer reaches onError.
 */
class RedRewardModel(private val callback: RequestCallback<RedRewardResultBean?>) {

    /** The request's own owner: it outlives the popup that asked, so the answer still arrives. */
    private val owner = BaseViewModel()

    fun request(token: String) {
        RequestManager.getInstance(owner).claimNewUserRed(token, object : RequestManager.ResultListener<RedRewardResultBean> {
            override fun onSuccess(data: RedRewardResultBean, code: Int, msg: String?) {
                callback.onSuccess(data, code)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onError(msg ?: "", code)
            }
        })
    }
}
