package unnamed

/** What LoadingHelper reports back to the page that started an Alipay sign-in. */
interface LoginCallback {
    fun onAlipayLoginSuccess() {}
}
