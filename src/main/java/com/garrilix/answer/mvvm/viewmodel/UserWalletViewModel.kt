package com.garrilix.answer.mvvm.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.WalletResource
import com.garrilix.walk.home.presenter.LoginPresenter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.LoginView
import unnamed.UserManager

/**
 * The challenge wallet: its info, the rule withdraws and the steps before them (WeChat bind, phone
 * check, captcha), and the sign-up and free energy of its "go answer" step. A refused request shows
 * the server's message; only those whose callers wait for a refusal also post it.
 */
class UserWalletViewModel : BaseViewModel() {

    private val requests get() = RequestManager.getInstance(this)

    val walletData = MutableLiveData<WalletResource<AnswerWithdrawBean.Result>?>()
    val withdrawResult = MutableLiveData<WithdrawResultBean.Result?>()
    val activitySignUpResult = MutableLiveData<String?>()
    val takeLivesResult = MutableLiveData<TakeLivesBean.Result?>()
    val bindWxResult = MutableLiveData<Boolean>()
    val phoneVerifyResult = MutableLiveData<Boolean>()
    val captchaVerifyResult = MutableLiveData<YiDunVerifyBean.Result>()
    val captchaVerifyError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /** Loads the wallet; a failed load posts nothing, so the page keeps what it shows. */
    fun loadWalletInfo() {
        // Only success posts. There's no error resource here, unlike the home's load.
        requests.getWalletInfo(listener({ walletData.value = WalletResource.success(it) }))
    }

    /** Withdraws the rule [withdrawId] to the account of [payType]: prepay "1" checks it, "2" pays it. */
    fun withdraw(prepay: String, withdrawId: String, payType: String) {
        // A refusal posts nothing to withdrawResult.
        requests.walletWithdraw(prepay, withdrawId, payType, listener({ withdrawResult.value = it }))
    }

    /** Asks WeChat for a bind; its code comes back as a BindWXEvent for the wallet. */
    fun requestWxAuth(activity: Activity) {
        // The empty LoginView ignores its callbacks. The code arrives by event, and USER_WALLET
        // marks it as the wallet's bind.
        LoginPresenter(activity, object : LoginView {}).bindWx("${LoginPositions.USER_WALLET}")
    }

    /** Binds the WeChat user of [code]; bindWxResult tells whether it went through. */
    fun bindWx(code: String?) {
        // A null code is sent as the empty string.
        requests.bindWechat(code ?: "", listener({ bindWxResult.value = true }, { bindWxResult.value = false }))
    }

    /** Signs up for the limited-time challenge; activitySignUpResult is "1" when it went through. */
    fun signUpActivity() {
        // The server's flag is posted as it comes. A refusal posts nothing.
        requests.signUpActivity(listener({ activitySignUpResult.value = it.getBm_is_success() }))
    }

    fun takeLives() {
        requests.takeLives(listener({ takeLivesResult.value = it }))
    }

    /** Verifies the phone by the one-click [token] and [accessCode]; phoneVerifyResult tells the outcome. */
    fun verifyPhone(token: String, accessCode: String) {
        requests.yiDunPhoneAuth(token, accessCode, listener<YIDunAuthBean.Result>({ phoneVerifyResult.value = true }, { phoneVerifyResult.value = false }))
    }

    /** Has the server check the captcha's [validate] token; a refused token is counted as a failure. */
    fun verifyCaptcha(validate: String, captchaId: String) {
        // A null result counts as a failure too. A refused request posts nothing.
        requests.yiDunVerify(UserManager.getInstance().userId, validate, captchaId, listener({
            captchaVerifyResult.value = it
            // Both are posted: the answer first, then the failure report's answer.
            if (it.result != true) reportCaptchaFail()
        }))
    }

    fun reportCaptchaFail() {
        requests.reportYiDunVerifyError(listener({ captchaVerifyError.value = it }))
    }

    /**
     * onFailed defaults to nothing, so only callers that pass one post a refusal.
     */
    private fun <T> listener(onSuccess: (T) -> Unit, onFailed: () -> Unit = {}) = object : RequestManager.ResultListener<T> {
        override fun onSuccess(data: T, code: Int, msg: String?) {
            onSuccess(data)
        }

        override fun onFailed(success: Boolean, code: Int, msg: String?) {
            ToastHelper.showToast(msg)
            onFailed()
        }
    }
}
