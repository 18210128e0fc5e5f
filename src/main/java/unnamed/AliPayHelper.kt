package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.network.RequestManager
import com.garrilix.stub.pay.AlipayPayStandIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Pays a server-made order string with Alipay. The cashier's own answer is not trusted: a payment
 * counts once the server, asked with AliPay/checkOrder, has the order as paid.
 */
class AliPayHelper(private val activity: Activity?, private val callback: PayCallback) {

    fun pay(payInfo: String?) {
        // Without an activity that owns view models, the payment never starts and the callback is
        // never called.
        val owner = activity as? ViewModelStoreOwner ?: return
        AlipayPayStandIn.pay(payInfo) { result ->
            val outTradeNo = result["out_trade_no"]
            // Only status 9000 leads to the server check. 6001 fails with a not-completed message,
            // and any other status errs with Alipay's memo.
            when (result["resultStatus"]) {
                "9000" -> {
                    val requests = RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java])
                    // A missing out_trade_no is checked as an empty string.
                    requests.checkZfbPayOrder(outTradeNo.orEmpty(), object : RequestManager.ResultListener<ZfbPayOrderBean> {
                        override fun onSuccess(data: ZfbPayOrderBean, code: Int, msg: String?) {
                            callback.onPaySuccess(outTradeNo, PAY_TYPE_ALIPAY)
                        }

                        override fun onFailed(success: Boolean, code: Int, msg: String?) {
                            // A true success means the server answered and refused, so its message
                            // is passed on. Otherwise a fixed query-failed message is used.
                            callback.onPayFailed(if (success) msg else "支付结果查询失败", PAY_TYPE_ALIPAY)
                        }
                    })
                }
                "6001" -> callback.onPayFailed("支付未完成", PAY_TYPE_ALIPAY)
                else -> callback.onPayError(result["memo"] ?: "支付失败", PAY_TYPE_ALIPAY)
            }
        }
    }

    private companion object {
        const val PAY_TYPE_ALIPAY = 2
    }
}
