package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** What LoginPresenter reports back to the page that started a WeChat sign-in or bind. */
interface LoginView {
    /**
     * Every method defaults to doing nothing; a page overrides only the outcomes it needs.
     */
    fun onWechatLoginSuccess(data: WechatBean?) {}

    fun onLoginFailed(message: String?) {}

    fun onLoginError(message: String?) {}

    /** The WeChat user is now bound to this user. */
    fun onWechatBindSuccess(data: WechatBean?) {}

    /** The WeChat bind did not go through; [msg] says why. */
    fun onWechatBindFailed(msg: String?) {}

    /** The code asked for is on its way to the phone, or the phone was verified by it. */
    fun onCodeSuccess() {}
}
