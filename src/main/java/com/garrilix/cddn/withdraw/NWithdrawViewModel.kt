package com.garrilix.cddn.withdraw

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.UserManager

/**
 * The requests of a withdraw: the withdraw itself, the captcha and the one-click phone check. A
 * refused withdraw is toasted and lands as null.
 */
class NWithdrawViewModel : BaseViewModel() {

    /** The withdraw's answer (a WithdrawResult); null when the server refused. */
    val withdrawResult = MutableLiveData<Any?>()

    /** Whether the one-click token verified the phone. */
    val phoneVerifyResult = MutableLiveData<Boolean>()

    /** The server's acceptance of a captcha. */
    val captchaVerifyResult = MutableLiveData<Any?>()

    /** A failed captcha, counted by the server; says when the device has failed too often. */
    val captchaErrorResult = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    /**
     * A getter, so RequestManager is asked for this model's instance on every call rather than
     * held.
     */
    private val requests get() = RequestManager.getInstance(this)

    /** Has the server check the captcha's token; a rejected one counts as a failed captcha. */
    fun verifyCaptcha(validate: String, captchaId: String) {
        requests.yiDunVerify(UserManager.getInstance().userId, validate, captchaId, RequestManagerFailKT({
            // Anything but true, null included, goes to captchaFailed, so only an accepted captcha
            // posts to captchaVerifyResult.
            if (it.result == true) captchaVerifyResult.value = it else captchaFailed()
        }))
    }

    /** Reports a failed captcha. */
    fun captchaFailed() {
        requests.reportYiDunVerifyError(RequestManagerFailKT({ captchaErrorResult.value = it }))
    }

    /** prepay "1" is the pre-withdraw step, "2" the real withdraw. */
    fun submitWithdraw(type: String, money: String, withdrawId: String, payType: String, prepay: String) {
        // The request takes the same values in another order. Both outcomes post, so an observer
        // waiting on the withdraw always hears back.
        requests.requestWithdraw(withdrawId, money, prepay, type, payType,
            RequestManagerFailKT({ withdrawResult.value = it }, { withdrawResult.value = null }))
    }

    fun submitYiDunResult(token: String, data: String) {
        // Only success or failure is posted; the answer's data is dropped.
        requests.yiDunPhoneAuth(token, data, RequestManagerFailKT({ phoneVerifyResult.value = true }, { phoneVerifyResult.value = false }))
    }
}
