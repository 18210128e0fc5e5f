package com.garrilix.walk.home.model

import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback

/** Signs the user up for the limited-time challenge; the server's answer reaches [callback]. */
class SignupRequest(private val callback: RequestCallback<SignupActivityBean.Result>) {

    private val owner = BaseViewModel()

    fun execute() {
        RequestManager.getInstance(owner).signUpActivity(object : RequestManager.ResultListener<SignupActivityBean.Result> {
            override fun onSuccess(data: SignupActivityBean.Result, code: Int, msg: String?) {
                callback.onSuccess(data, code)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onError(msg ?: "", code)
            }
        })
    }
}
