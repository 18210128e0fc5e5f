package com.garrilix.common.network

import com.garrilix.common.bean.BaseRequestModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** Reports the new-user red packet's show to the server. */
class NewUserAdApi {

    /**
     * This private owner is never cleared, so the report's answer reaches [callback] even after
     * the caller is gone.
     */
    private val owner = BaseViewModel()

    /** Sends the report; [callback], when given, hears how it went. */
    fun reportShow(callback: RequestCallback<BaseRequestModel?>?) {
        RequestManager.getInstance(owner).reportNewUserRedShow(object : RequestManager.ResultListener<BaseRequestModel?> {
            override fun onSuccess(data: BaseRequestModel?, code: Int, msg: String?) {
                callback?.onSuccess(data, code)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // A null message becomes empty; the code is -1 when no answer came at all.
                callback?.onError(msg ?: "", code)
            }
        })
    }
}
