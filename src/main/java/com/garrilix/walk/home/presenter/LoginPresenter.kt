package com.garrilix.walk.home.presenter

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.bean.qcjb.WechatAuthBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.stub.auth.WechatSignIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.LoginView

/**
 * WeChat sign-in and bind: WeChat's answer comes back as a BindWXEvent, and the page hands its
 * code to loginWithCode (sign-in) or bindWxCode (bind), which tell the server.
 */
class LoginPresenter(activity: Activity, private val view: LoginView) {

    private val owner = ViewModelProvider(activity as ViewModelStoreOwner)[BaseViewModel::class.java]

    fun startWechatLogin(position: String) {
        WechatSignIn.authorize(position) { code, state -> EventBus.getDefault().post(BindWXEvent(code, state)) }
    }

    /** A refusal from the server reports onLoginFailed; a request that fails to get an answer, onLoginError. */
    fun loginWithCode(code: String?) {
        RequestManager.getInstance(owner).bindWechat(code ?: "", object : RequestManager.ResultListener<WechatAuthBean> {
            override fun onSuccess(data: WechatAuthBean, code: Int, msg: String?) {
                view.onWechatLoginSuccess(data.userinfo)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                if (success) view.onLoginFailed(msg) else view.onLoginError(msg)
            }
        })
    }

    /** Asks WeChat to authorize a bind; its code comes back as a BindWXEvent tagged [position]. */
    fun bindWx(position: String) {
        startWechatLogin(position)
    }

    /** Binds the WeChat user of [code] on the server: onWechatBindSuccess, else onWechatBindFailed. */
    fun bindWxCode(code: String?) {
        RequestManager.getInstance(owner).bindWechat(code ?: "", object : RequestManager.ResultListener<WechatAuthBean> {
            override fun onSuccess(data: WechatAuthBean, code: Int, msg: String?) {
                view.onWechatBindSuccess(data.userinfo)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                view.onWechatBindFailed(msg)
            }
        })
    }
}
