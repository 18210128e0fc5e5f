package com.garrilix.common.utils.ali

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.stub.auth.AlipaySignIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Alipay authorisation: [authStr] goes to Alipay, and the auth code it gives back binds the account on the server. */
object AliAuthHelper {

    fun auth(activity: Activity, authStr: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        // The view model needs a store owner. Without one, onFail runs at once and Alipay is never
        // asked.
        val owner = activity as? ViewModelStoreOwner ?: return onFail()
        val requests = RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java])
        AlipaySignIn.authorize(authStr) { authCode ->
            if (authCode == null) {
                ToastHelper.showToast("支付宝授权失败")
                onFail()
                return@authorize
            }
            requests.authAlipayUser(authCode, object : RequestManager.ResultListener<BaseRequestModel> {
                // onSuccess() here is the outer parameter, a local that wins over this member, so
                // it does not call itself.
                override fun onSuccess(data: BaseRequestModel, code: Int, msg: String?) = onSuccess()

                override fun onFailed(success: Boolean, code: Int, msg: String?) {
                    ToastHelper.showToast(msg)
                    onFail()
                }
            })
        }
    }
}
