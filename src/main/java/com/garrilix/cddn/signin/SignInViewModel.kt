package com.garrilix.cddn.signin

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigHolder
import unnamed.UserManager

/**
 * The requests of the daily sign-in and its withdraw. Each answer lands in its LiveData; a refused
 * sign-in or withdraw is toasted and lands as null.
 */
class SignInViewModel : BaseViewModel() {

    /** The sign-in's answer, then the withdraw's; null when the server refused. */
    val signInResult = MutableLiveData<NewSignInResultBean?>()

    /** Whether the one-click token verified the phone. */
    val phoneVerified = MutableLiveData<Boolean?>()

    /** The server's acceptance of a captcha. */
    val captchaResult = MutableLiveData<YiDunVerifyBean.Result?>()

    /** A failed captcha, counted by the server; says when the device has failed too often. */
    val captchaError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /** True when this sign-in pays the RTA reward (an RTA target not paid yet). */
    val rewardState = MutableLiveData<Boolean>()

    private val requests get() = RequestManager.getInstance(this)

    /** Decides from the app config whether the sign-in goes the RTA reward way. */
    fun updateRewardState() {
        val config = AppConfigHolder.appConfigBean
        // Both must hold. An RTA target already paid goes the plain way.
        rewardState.value = config.isIs_rta_target() && !config.isRta_is_tx()
    }

    /** Has the server check the captcha's token; a rejected one counts as a failed captcha. */
    fun verifyCaptcha(validate: String, captchaId: String) {
        requests.yiDunVerify(UserManager.getInstance().userId, validate, captchaId, RequestManagerFailKT({
            // A rejected captcha posts nothing to captchaResult; only the failure report answers.
            if (it.result == true) captchaResult.value = it else reportCaptchaFail()
        }))
    }

    /** Reports a failed captcha. */
    fun reportCaptchaFail() {
        requests.reportYiDunVerifyError(RequestManagerFailKT({ captchaError.value = it }))
    }

    fun submitYiDunToken(token: String, accessToken: String) {
        // False on a refusal, so the page can stop waiting.
        requests.yiDunPhoneAuth(token, accessToken, RequestManagerFailKT({ phoneVerified.value = true }, { phoneVerified.value = false }))
    }

    /** Step "1" signs today in; step "2" withdraws the money to the account of [payType]. */
    fun withdraw(type: String, money: String, withdrawId: String, payType: String, step: String) {
        // Both steps share one listener, so signInResult holds whichever answered last.
        val listener = RequestManagerFailKT<NewSignInResultBean>({ signInResult.value = it }, { signInResult.value = null })
        // Any step other than "1" withdraws, and payType is sent only then.
        if (step == "1") requests.signIn(type, money, withdrawId, listener)
        else requests.signInWithdraw(type, money, withdrawId, payType, listener)
    }
}
