// Stand-in for Alipay payment (its SDK, cashier app and trade service are not reachable here): the
// cashier answers an order string as the user on it would, and the trade query tells the backend
// stand-in which orders were paid. By default the user leaves the cashier without paying; only a
// test's own call sets payAnswer to PAID.
package com.garrilix.stub.pay

import android.os.Handler
import android.os.Looper
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

object AlipayPayStandIn {

    enum class Answer { UNPAID, PAID }

    /** What the user does on the cashier. */
    @JvmStatic
    @Volatile
    var payAnswer = Answer.UNPAID

    /** Orders paid on the cashier: out_trade_no to total_amount. */
    private val paid = ConcurrentHashMap<String, String>()

    /**
     * The cashier for [orderInfo] ("out_trade_no=..&total_amount=..&subject=.."), answered on the
     * main thread as the SDK's payV2 result: resultStatus 9000 paid, 6001 left unpaid, 4000 an order
     * the cashier cannot read; out_trade_no names the order.
     */
    fun pay(orderInfo: String?, onResult: (Map<String, String>) -> Unit) {
        val fields = orderInfo.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val outTradeNo = fields["out_trade_no"].orEmpty()
        val amount = fields["total_amount"]?.toBigDecimalOrNull()
        val result = when {
            outTradeNo.isEmpty() || amount == null || amount.signum() <= 0 ->
                mapOf("resultStatus" to "4000", "memo" to "订单信息有误")
            payAnswer == Answer.PAID -> {
                paid[outTradeNo] = amount.toPlainString()
                mapOf("resultStatus" to "9000", "memo" to "支付成功", "out_trade_no" to outTradeNo)
            }
            else -> mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "out_trade_no" to outTradeNo)
        }
        // The SDK's payV2 blocks its calling thread and returns this map; here it comes through a
        // callback on the main thread.
        Handler(Looper.getMainLooper()).post { onResult(result) }
    }

    /** The trade query: true when [outTradeNo] was paid with exactly [amount] yuan. */
    fun isPaid(outTradeNo: String, amount: String): Boolean =
        paid[outTradeNo]?.toBigDecimal()?.compareTo(amount.toBigDecimal()) == 0
}
