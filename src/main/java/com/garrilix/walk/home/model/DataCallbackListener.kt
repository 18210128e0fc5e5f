package com.garrilix.walk.home.model

import com.garrilix.common.network.RequestManager
import unnamed.DataCallback

/** Hands a request's answer to [callback] as [type]: the data, or the reason it failed. */
internal class DataCallbackListener<T : Any>(
    private val callback: DataCallback<Any>,
    private val type: Int
) : RequestManager.ResultListener<T> {
    override fun onSuccess(data: T, code: Int, msg: String?) {
        callback.onData(data, type)
    }

    override fun onFailed(success: Boolean, code: Int, msg: String?) {
        // The success flag and the code are dropped; only the message, possibly null, reaches the
        // callback.
        callback.onDataFailed(msg, type)
    }
}
