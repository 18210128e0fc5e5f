/*
 * Adapts a result listener to a single success lambda that receives only the data.
 */
package com.garrilix.common.network.mvvm

import android.util.Log
import com.garrilix.common.network.RequestManager

class SuccessObserver<T>(private val onSuccessCallback: (T) -> Unit) : RequestManager.ResultListener<T> {
    override fun onFailed(success: Boolean, code: Int, msg: String?) {
        // The caller gets no callback on failure; the failure is only logged under the tag
        // serverError.
        Log.d("serverError", "createObserver: $success,$code,$msg")
    }
    override fun onSuccess(data: T, code: Int, msg: String?) {
        onSuccessCallback(data)
    }

}
