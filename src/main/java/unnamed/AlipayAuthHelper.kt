package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.walk.ZfbAuthBean
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.ToastUtils
import com.garrilix.stub.auth.AlipaySignIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Alipay sign-in and bind: the server's auth string goes to Alipay, and the auth code Alipay gives
 * back signs the user in (or binds the account) on the server. Sign-in failures are toasted by
 * RequestManagerFailKT; a bind reports its outcome to the callback.
 */
class AlipayAuthHelper(private val activity: Activity?, private val callback: LoginCallback) {

    fun signInWithAlipay() {
        // Without an activity that owns view models, sign-in does nothing and the callback never
        // hears.
        val owner = activity as? ViewModelStoreOwner ?: return
        val requests = RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java])
        // RequestManagerFailKT toasts a failure to get the auth string; only success goes on to
        // Alipay.
        requests.getAlipayAuthStr(RequestManagerFailKT({ auth ->
            AlipaySignIn.authorize(auth.authStr) { authCode ->
                if (authCode == null) {
                    // A null code means Alipay gave none back, and sign-in ends here with a toast.
                    ToastUtils.showToast("支付宝授权失败")
                } else {
                    // The same RequestManager that fetched the auth string signs the user in with
                    // Alipay's code.
                    requests.authAlipayUser(authCode, RequestManagerFailKT({ callback.onAlipayLoginSuccess() }))
                }
            }
        }))
    }

    /** Does nothing: this helper shows no indicator. */
    fun dismiss() {}

    /** Binds the user's Alipay account for [scene]; on success BindZfbEvent(scene) is posted too. */
    fun bindZfb(scene: BindZfbEvent.BindZfbScene = BindZfbEvent.BindZfbScene.COMMON_WITHDRAW) {
        // Without an activity that owns view models, neither bind callback is ever called, so a
        // waiting page hears nothing.
        val owner = activity as? ViewModelStoreOwner ?: return
        val requests = RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java])
        requests.getAlipayAuthStr(object : RequestManager.ResultListener<ZfbAuthBean> {
            override fun onSuccess(data: ZfbAuthBean, code: Int, msg: String?) {
                AlipaySignIn.authorize(data.authStr) { authCode ->
                    if (authCode == null) {
                        // An authorization that yields no code fails the bind with a fixed
                        // message.
                        callback.onBindAlipayFailed("支付宝授权失败")
                    } else {
                        requests.authAlipayUser(authCode, object : RequestManager.ResultListener<BaseRequestModel> {
                            override fun onSuccess(data: BaseRequestModel, code: Int, msg: String?) {
                                // Posted only on server success and before the callback, so other
                                // listeners learn of the bind and its scene.
                                EventBus.getDefault().post(BindZfbEvent(scene))
                                callback.onBindAlipaySuccess()
                            }

                            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                                callback.onBindAlipayFailed(msg)
                            }
                        })
                    }
                }
            }

            // Failing to get the auth string fails the bind too, with the server's message.
            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onBindAlipayFailed(msg)
            }
        })
    }
}
