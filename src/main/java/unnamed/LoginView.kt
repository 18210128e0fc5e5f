package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** What LoginPresenter reports back to the login page. */
interface LoginView {
    fun onWechatLoginSuccess(data: WechatBean?)

    fun onLoginFailed(message: String?)

    fun onLoginError(message: String?)
}
