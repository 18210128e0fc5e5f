package unnamed

import android.app.Activity
import com.garrilix.common.bean.tx.WechatBean
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.walk.home.presenter.LoginPresenter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Binds the user's WeChat through LoginPresenter: [bindWechat] asks WeChat, whose code comes back
 * as a BindWXEvent for the position given, and [onCodeReceived] binds that code on the server.
 * [bindStatus] is 1 while a bind is under way and 0 otherwise; it is back at 0 when [view] hears
 * the outcome.
 */
class WechatBindHelper(private val activity: Activity, private val view: LoginView) : LoginView {

    /**
     * The presenter reports to this helper rather than to view, so bindStatus is back at 0 before
     * view hears the outcome.
     */
    private val presenter = LoginPresenter(activity, this)

    var bindStatus = 0
        private set

    fun bindWechat(position: String) {
        // This is set before the request, so a result reported at once resets it to 0 rather than
        // being overwritten.
        bindStatus = 1
        presenter.bindWx(position)
    }

    fun onCodeReceived(code: String) {
        // bindStatus is not touched here. It stays at 1 until success or failure comes back.
        presenter.bindWxCode(code)
    }

    /** Has the server text the code that confirms the withdraw [withdrawId] to the user's verified phone. */
    fun sendVerifyCode(withdrawId: String) {
        // A page that is not a ViewModelStoreOwner sends nothing, and view hears nothing.
        val owner = activity as? ViewModelStoreOwner ?: return
        RequestManager.getInstance(ViewModelProvider(owner)[BaseViewModel::class.java]).sendWithdrawCode(withdrawId, RequestManagerFailKT({ view.onCodeSuccess() }))
    }

    override fun onWechatBindSuccess(data: WechatBean?) {
        bindStatus = 0
        view.onWechatBindSuccess(data)
    }

    override fun onWechatBindFailed(msg: String?) {
        bindStatus = 0
        view.onWechatBindFailed(msg)
    }
}
