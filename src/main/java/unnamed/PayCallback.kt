package unnamed

/** The outcome of a payment; payType is the channel (2 = Alipay). */
interface PayCallback {
    /** The server has the order [outTradeNo] as paid. */
    fun onPaySuccess(outTradeNo: String?, payType: Int)

    /** The user left the payment unpaid, or the server does not have the order as paid; [msg] says so. */
    fun onPayFailed(msg: String?, payType: Int)

    /** The payment could not be made at all; [msg] says why. */
    fun onPayError(msg: String?, payType: Int)
}
