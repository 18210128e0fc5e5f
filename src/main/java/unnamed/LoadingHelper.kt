package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.ToastUtils
import com.garrilix.stub.auth.AlipaySignIn
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Alipay sign-in: the server's auth string goes to Alipay, and the auth code Alipay gives back
 * signs the user in on the server. Server failures are toasted by RequestManagerFailKT.
 */
class LoadingHelper(private val activity: Activity?, private val callback: LoginCallback) {

    fun showLoading() {
        val owner = activity as? ViewModelStoreOwner ?: return
        val requests = RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java])
        requests.getAlipayAuthStr(RequestManagerFailKT({ auth ->
            AlipaySignIn.authorize(auth.authStr) { authCode ->
                if (authCode == null) {
                    ToastUtils.showToast("支付宝授权失败")
                } else {
                    requests.authAlipayUser(authCode, RequestManagerFailKT({ callback.onAlipayLoginSuccess() }))
                }
            }
        }))
    }
}
