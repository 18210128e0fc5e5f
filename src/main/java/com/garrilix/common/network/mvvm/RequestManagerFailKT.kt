/*
 * Adapts a request result to two lambdas, toasting failure messages first and forwarding only the
 * data on success.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.network.RequestManager
import com.garrilix.common.utils.ToastUtils

class RequestManagerFailKT<T>(private val onSuccessCallback: (T) -> Unit, private val onFailedCallback: (RequestFailModel) -> Unit = {}) : RequestManager.ResultListener<T> {
    override fun onFailed(success: Boolean, code: Int, msg: String?) {
        if (msg != "等待处理")
            ToastUtils.showToast(msg)
        // A null msg is passed on as the text "null", because Kotlin's toString on null returns
        // that.
        onFailedCallback(RequestFailModel(success, code, msg.toString()))
    }
    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback(data)
    }

}
