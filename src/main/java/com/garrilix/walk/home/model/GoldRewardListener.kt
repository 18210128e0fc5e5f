package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestManager
import unnamed.GoldListener

/**
 * Hands a gold request's answer to [listener]: the gold with the server's message, or the reason
 * it was refused (or that the server was not reached).
 */
internal class GoldRewardListener(private val listener: GoldListener) : RequestManager.ResultListener<GoldBean> {
    override fun onSuccess(data: GoldBean, code: Int, msg: String?) {
        listener.onSuccess(data, msg ?: "")
    }

    override fun onFailed(success: Boolean, code: Int, msg: String?) {
        listener.onError(if (success) msg ?: "" else "网络错误，请稍后重试")
    }
}
