package unnamed

/** Whether the user has signed in (WeChat or Alipay), as the server's config says. */
object LoginHelper {
    /**
     * Read on every call, so no sign-in state is cached here.
     */
    fun isLogin(): Boolean = AppConfigHolder.appConfigBean.is_login
}
