/*
 * Shows a centered popup saying a payout failed because the account is not bound, choosing icon
 * and text by payType: 2 selects the 支付宝 wording and any other value the 微信 wording. The bind
 * button passes payType to callback and the cancel button runs the optional dismissCallback, each
 * then closing the popup.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.DensityUtils
import unnamed.Function0Callback

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: ClickCallback<Int, Unit>,
    private val dismissCallback: Function0Callback<Unit>? = null
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.dp(AppConfig.dialogMaxWidth)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Binds the content inflated from getImplLayoutId; with ?.apply nothing is set up if bind
        // returns null.
        DataBindingUtil.bind<DialogWithdrawBindPayBinding>(popupImplView)?.apply {
            payIcon.setImageResource(if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx)
            titleTv.text = "${(if (payType == 2) "支付宝" else "微信")}打款失败"
            contentTv.text = "你的账号当前还未绑定${(if (payType == 2) "支付宝" else "微信")}" + " " +
                    "\n绑定成功后方可提现～"
            cancelBtn.setOnClickListener {
                // Cancel never calls callback, and dismissCallback is null unless one is passed
                // in.
                dismissCallback?.invoke()
                dismiss()
            }
            bindBtn.setOnClickListener {
                // payType is passed back unchanged; BaseWithdrawDialogFragment uses it to call
                // bindZfb for 2 and bindWechat otherwise.
                callback.invoke(payType)
                dismiss()
            }
        }
    }
}
