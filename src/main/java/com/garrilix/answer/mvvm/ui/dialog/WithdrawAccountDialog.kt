/*
 * Shows a centered popup reporting a withdrawal, with its money, tips and layout type taken from
 * result and payType. onCreate binds the layout, attaches ClickProxy, then calls bindData. A big
 * result hides the close button and tip area and shows a confirm button. Otherwise bindData fills
 * two tip views that may carry HTML. Every click handler dismisses first, then either continues
 * answering or opens the support web page.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogWithdrawAccountBinding
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.webview.WebViewActivity
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.JumpHelper

@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    private val activity: Activity,
    private val result: WithdrawResultBean.Result?,
    private val payType: Int?,
    private val continueAnswerListener: () -> Unit
) : BaseCenterPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView, and bindData reads it again through ?.
     */
    private var binding: DialogWithdrawAccountBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_account
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let { mBinding ->
            mBinding.click = ClickProxy()
            // Runs inside let, so binding is already non-null when bindData reads it.
            bindData()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        binding?.run {
            type = payType
            // A null result or money shows "+0.0", and a money of 1.5 shows "+1.5".
            tvSuccessMoney.text = "+${result?.money ?: "0.0"}"
            tvGoodLuck.text =
                result?.withdraw_tips2.takeIf { !TextUtils.isEmpty(it) } ?: activity.getString(R.string.withdraw_success_warmly_tip)
            // The == true check treats a null result or a null is_big as not big.
            if (result?.is_big == true) {
                ivClose.gone()
                withdrawalTips.visibility = View.GONE
                tvReceiveMoney.text =
                    result?.detx_btn_text.takeIf { !TextUtils.isEmpty(it) } ?: "我已阅读并确认"
                tvReceiveMoney.visibility = View.VISIBLE
            } else {
                // Tip titles may carry HTML markup; an empty string falls back to plain text.
                tvUnifiedTips.text = result?.withdraw_tips_title.takeIf { !TextUtils.isEmpty(it) }
                    ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) } ?: "提现任务"
                // This uses the same HTML-or-fallback rule as the title above.
                tvWithdrawalCountTipsGoodLuck.text = result?.withdraw_tips.takeIf { !TextUtils.isEmpty(it) }
                    ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) } ?: "已全部完成"
            }
        }
    }

    inner class ClickProxy {

        fun onCloseClick() {
            // Closing only dismisses and never invokes continueAnswerListener.
            dismiss()
        }

        fun onContinueClick() {
            // The popup is dismissed before the listener runs, so the listener's work starts with
            // the popup already closed.
            dismiss()
            continueAnswerListener.invoke()
        }

        fun onServiceClick() {
            dismiss()
            JumpHelper.beforeJump()
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            // A null waiter_url is passed as an empty string rather than null.
            bundle.putString("Url", result?.waiter_url ?: "")
            bundle.putString("Task", "Login")
            bundle.putString("Title", "客服反馈")
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
