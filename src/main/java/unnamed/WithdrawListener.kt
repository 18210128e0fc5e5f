package unnamed

import com.garrilix.common.bean.walk.BindWXEvent

/**
 * What a withdraw's requests report back to the page's view model: the server's answers to the
 * withdraw and its checks, its refusals, and the WeChat code that comes back for a bind.
 */
interface WithdrawListener<T> {
    /** The server answered: the withdraw's [result] (or the check it passed) with its [status] code. */
    fun onWithdrawResult(result: T?, status: Int) {}

    /** The server refused with [code] and [msg]. */
    fun onRequestFail(msg: String?, code: Int) {}

    /** One-click login gave [token]. */
    fun onTokenSuccess(token: String?) {}

    /** WeChat gave a code for the bind that [BindWXEvent.position] started. */
    fun onBindWxEvent(event: BindWXEvent?) {}
}
