package com.ralrolio.common_business.redenveloprain.auth

import android.app.Activity
import com.garrilix.common.bean.qcjb.YIDunAuthBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestManager
import com.ralrolio.common_business.redenveloprain.viewmodel.RedWithdrawBaseViewModel
import unnamed.UserManager

/**
 * The rain's withdraw and its checks on the server: each answer goes back to [viewModel] as a
 * withdraw result (a WithdrawResult, or a YiDunVerifyBean once the captcha passed), a passed phone
 * check (onCodeSuccess) or a refusal (onRequestFail). Nothing is delivered once [activity] is gone.
 */
class AuthHelper(private val activity: Activity, private val viewModel: RedWithdrawBaseViewModel) {

    /**
     * A getter, so the manager is looked up on every call.
     */
    private val requests get() = RequestManager.getInstance(viewModel)

    /** Withdraws [money] of the rain's balance for [withdraw_id] to the account of [pay_type] (1 WeChat, 2 Alipay). */
    fun withdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        requests.redRainWithdraw(money, withdraw_id, type, prepay, pay_type, listener { data: WithdrawResult, code ->
            viewModel.onWithdrawResult(data, code)
        })
    }

    /** Verifies the phone by the one-click login's [token] and [accessToken]. */
    fun authenticate(token: String, accessToken: String) {
        requests.yiDunPhoneAuth(token, accessToken, listener { _: YIDunAuthBean.Result, _ -> viewModel.onCodeSuccess() })
    }

    /** Has the server check the captcha's [validate] token for [captchaId]. */
    fun verify(validate: String, captchaId: String?) {
        requests.yiDunVerify(UserManager.getInstance().userId, validate, captchaId ?: "", listener { data: YiDunVerifyBean.Result, code ->
            if (data?.result == true) viewModel.onWithdrawResult(YiDunVerifyBean(), code)
            else viewModel.onRequestFail("验证失败，请重新验证", code)
        })
    }

    /** The captcha was failed: the server counts it, and the withdraw ends with its word. */
    fun cancel() {
        requests.reportYiDunVerifyError(listener { data: YiDunVerifyErrorBean.Result, code ->
            viewModel.onRequestFail(data?.captcha_verify_out_text ?: "验证失败，请重新验证", code)
        })
    }

    private fun <T> listener(onData: (T, Int) -> Unit) = object : RequestManager.ResultListener<T> {
        override fun onSuccess(data: T, code: Int, msg: String?) {
            // Answers that come after the activity started finishing are dropped, success and
            // failure alike.
            if (!activity.isFinishing) onData(data, code)
        }

        override fun onFailed(success: Boolean, code: Int, msg: String?) {
            // A failure without a message gets a default text.
            if (!activity.isFinishing) viewModel.onRequestFail(msg ?: "网络异常，请稍后再试", code)
        }
    }
}
