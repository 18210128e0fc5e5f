package unnamed

/** What AlipayAuthHelper reports back to the page that started an Alipay sign-in or bind. */
interface LoginCallback {
    /**
     * Every method defaults to doing nothing, so a page overrides only the outcomes it waits for.
     */
    fun onAlipayLoginSuccess() {}

    /** The Alipay account is now bound to this user. */
    fun onBindAlipaySuccess() {}

    /** The Alipay bind did not go through; [msg] says why. */
    fun onBindAlipayFailed(msg: String?) {}

    /** One-click phone login gave no token: the phone has to be verified by SMS. */
    fun onPhoneAuthRequired(token: String?, userInfo: String?) {}

    /** One-click phone login gave [token] and [userInfo] (its access code) for the server to verify. */
    fun submitYiDunToken(token: String?, userInfo: String?) {}
}
