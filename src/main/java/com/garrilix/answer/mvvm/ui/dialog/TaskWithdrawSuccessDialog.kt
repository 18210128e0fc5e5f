/*
 * Shows a centered popup after a withdrawal succeeds, filling its texts, close-button visibility
 * and a bottom ad label from withdrawResult. onCreate binds the layout and attaches ClickProxy as
 * the binding's click handler. For a big result, the primary button opens a support web page and
 * continues at once. Otherwise both buttons go through showInterstitialAd, which dismisses the
 * popup, checks a per-type switch and continues only from an ad callback. dismissListener runs on
 * every dismissal through onDismiss.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogTaskWithdrawSuccessBinding
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.SwitchConfigUtil
import com.garrilix.common.webview.WebViewActivity
import unnamed.InterFullAdListener
import unnamed.JumpHelper

@SuppressLint("ViewConstructor")
class TaskWithdrawSuccessDialog(
    private val activity: Activity,
    private val withdrawResult: WithdrawResult? = WithdrawResult(),
    private val continueListener: (() -> Unit)? = null,
    private val dismissListener: (() -> Unit)? = null
) : BaseCenterPopup(activity) {

    /**
     * Null until onCreate binds popupImplView, and every later use goes through ?., so calls made
     * before binding do nothing.
     */
    private var binding: DialogTaskWithdrawSuccessBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_task_withdraw_success
    }

    override fun onDismiss() {
        super.onDismiss()
        // This also runs for the dismiss() at the start of showInterstitialAd, so dismissListener
        // fires before any ad callback.
        dismissListener?.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // The ad label comes from withdrawResult.type, and any other type, including null, gives
        // an empty label.
        loadBottomAd(binding?.flAdContainer, BottomADParam(
            true, when (withdrawResult?.type) {
                "lmkhb" -> "零门槛到账弹窗底部"
                "mrrwtx" -> "每日任务任务到账弹窗底部"
                else -> ""
            }, ""
        ))
        binding?.apply {
            click = ClickProxy()
            // A big result hides the close button, leaving the primary button as the only exit
            // this code offers.
            ivClose.visibility = if (withdrawResult?.isIs_big == true) View.GONE else View.VISIBLE
            type = withdrawResult?.payType
            tvSuccessTips.text = withdrawResult?.withdraw_tips1
            // With isIs_big true the button shows detx_btn_text from the result, and otherwise it
            // shows fixed text.
            tvHomeBtn.text = if (withdrawResult?.isIs_big == true) withdrawResult?.detx_btn_text else "继续赚钱"
            tvMoney.text = "+${withdrawResult?.money}"
            // A null or empty withdraw_tips2 falls back to the fixed hint text.
            tvMoneyTips.text = withdrawResult?.withdraw_tips2.takeIf { !TextUtils.isEmpty(it) } ?: "详情可在提现明细中查看"
        }
    }

    inner class ClickProxy {

        fun onPrimaryClick() {
            // A big result skips the interstitial and opens WebViewActivity with waiter_url
            // instead.
            if (withdrawResult?.isIs_big == true) {
                JumpHelper.beforeJump()
                val intent = Intent(activity, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.putString("Url", withdrawResult?.waiter_url)
                bundle.putString("Task", "Login")
                bundle.putString("Title", "客服反馈")
                intent.putExtras(bundle)
                activity.startActivity(intent)
                continueListener?.invoke()
            } else {
                showInterstitialAd()
            }
        }

        fun onCloseClick() {
            showInterstitialAd()
        }
    }

    private fun showInterstitialAd() {
        // dismiss() runs first, so the popup closes whether or not an ad follows. An early return
        // here or below leaves continueListener uninvoked.
        dismiss()
        if (activity.isDestroyed) return
        // The interstitial is shown only when it is enabled for this withdraw type
        when (withdrawResult?.type) {
            "lmkhb" -> {
                // A type other than these two, including null, matches no branch and goes straight
                // to the ad.
                if (!SwitchConfigUtil.isEnabled("lmktxgbtccp")) return
            }
            "mrrwtx" -> {
                if (!SwitchConfigUtil.isEnabled("mrtxgbtccp")) return
            }
        }
        // Both a click on the ad and its close invoke continueListener; when the user clicks the
        // ad and later closes it, only the first of them does.
        InterFullSinglePresenter.create(activity).showAd(1009, object : InterFullAdListener {
            // Each showInterstitialAd call creates a new listener object, so this flag starts
            // false for every ad shown.
            private var continued = false

            override fun onAdShow() {
            }

            override fun onAdClick() {
                if (continued) return
                continued = true
                continueListener?.invoke()
            }

            override fun onAdClose() {
                if (continued) return
                continued = true
                continueListener?.invoke()
            }
        }, activity)
    }
}
