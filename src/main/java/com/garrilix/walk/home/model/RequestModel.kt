package com.garrilix.walk.home.model

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** Reports a step by its type; the answer (or the refusal's code) reaches [callback]. */
class RequestModel(private val callback: RequestCallback<BaseRequestModel>) {

    private val owner = BaseViewModel()

    fun requestType(type: String) {
        RequestManager.getInstance(owner).requestTypeData(type, object : RequestManager.ResultListener<BaseRequestModel> {
            override fun onSuccess(data: BaseRequestModel, code: Int, msg: String?) {
                callback.onSuccess(data, code)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onError(msg ?: "", code)
            }
        })
    }
}
