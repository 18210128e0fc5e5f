/*
 * A centered popup that confirms a withdrawal. show() builds it with a popup builder capped to the
 * screen size, shows it, and then calls onPopupShown. When the content is created,
 * initPopupContent binds the layout, turns an amount of "0" into "0.00", loads a bottom ad and
 * fills in the tip and button texts. updateAmountView then draws the amount according to the
 * withdraw type. Both Controller actions dismiss the popup and report a flag through
 * closeListener; only confirm in scene 0 with reminders off reports true.
 */
package com.ralrolio.common_business.ninelottery.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNewTwoWithdrawSuccessCommonBinding
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.SingleClick

@SuppressLint("ViewConstructor")
class NewTwoWithdrawSuccessDialog(
    private val mActivity: Activity,
    private var amount: String?,
    private var withdrawType: Int?,
    private val scene: Int,
    private val rewardType: Int,
    private val closeListener: (askReminder: Boolean) -> Unit
) : CenterPopupView(mActivity) {

    companion object {

        fun show(
            mActivity: Activity,
            amount: String?,
            withdrawType: Int?,
            scene: Int,
            rewardType: Int,
            closeListener: (askReminder: Boolean) -> Unit
        ) {
            val popupBuilder = DialogUtils.createPopupBuilder(mActivity)
            popupBuilder.maxWidth(ScreenUtils.getScreenWidth(mActivity))
            popupBuilder.maxHeight(ScreenUtils.getScreenHeight(mActivity))
            // The lambda passes the flag from the dialog to the caller's closeListener unchanged.
            val dialog = NewTwoWithdrawSuccessDialog(mActivity, amount, withdrawType, scene, rewardType) {
                closeListener(it)
            }
            popupBuilder.asCustom(dialog)

            dialog.show()

            onPopupShown(dialog)
        }

        // Intentionally empty.
        fun onPopupShown(view: BasePopupView) {

        }

    }

    /**
     * This stays null until initPopupContent binds popupImplView, so every use goes through a safe
     * call.
     */
    private var binding: DialogNewTwoWithdrawSuccessCommonBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_new_two_withdraw_success_common

    override fun initPopupContent() {
        super.initPopupContent()
        binding = DataBindingUtil.bind(popupImplView)
        // Only the exact string "0" is rewritten. TextUtils.equals is null-safe, so a null amount
        // is left as it is.
        if (TextUtils.equals(amount, "0")) {
            amount = "0.00"
        }
        // The ad request is made before the text bindings are filled.
        loadBottomAd(binding?.adContainer, BottomADParam(true, "提现成功弹窗底部", ""))
        binding?.run {
            click = Controller()
            rewardTypeValue = rewardType
            // Type 1 gets the fixed tip text; any other value, including null, uses the string
            // resource.
            tvTip.text = when (withdrawType) {
                1 -> {
                    "请注意支付宝到账信息，\n预计1小时内到账！"
                }
                else -> {
                    mActivity.getString(R.string.system_withdraw_tip)
                }
            }

            // Scene 4 shows the continue_earn resource; every other scene, 0 included, shows the
            // fixed tip text.
            tvContinue.text = when (scene) {
                4 -> {
                    mActivity.getString(R.string.continue_earn)
                }
                else -> {
                    "提醒我明日继续领"
                }
            }
        }

        updateAmountView()
    }


    private fun updateAmountView() {
        binding?.run {
            when (withdrawType) {
                1 -> {
                    ivWithdrawCertificate.gone()
                    // For example, amount "1.5" is shown as "+1.5" with the certificate image
                    // hidden.
                    tvAmount.text = "+${amount}"
                }
                else -> {
                    ivWithdrawCertificate.visible()
                    // The last character is the appended unit. For "0.30" the text is "0.30元", its
                    // length is 5, and both spans cover [4, 5), so only the unit is resized to 27
                    // dip and recoloured.
                    val str = SpannableString(amount + "元")
                    val lastPos = str.length - 1
                    val length = str.length
                    val sizeSpan = AbsoluteSizeSpan(27, true)
                    val colorSpan = ForegroundColorSpan(mActivity.getColor(R.color.color_F73F33))
                    str.setSpan(sizeSpan, lastPos, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    str.setSpan(colorSpan, lastPos, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvAmount.text = str
                }
            }
        }

    }

    fun loadBottomAd(adLayout: FrameLayout?, param: BottomADParam) {
        // When ads are disabled, the container is hidden and the presenter is never created.
        if (AppConfig.isAdDisabled()) {
            adLayout?.gone()
            return
        }
        val adPresenter = AdPresenter.getInstance(mActivity)
        // The presenter comes from getInstance, so its params are set right before each showAd
        // call.
        adPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(mActivity, adLayout)
    }

    inner class Controller {

        @SingleClick
        fun confirm() {
            // The popup is dismissed before the listener runs.
            dismiss()
            if (scene == 0) {
                // The flag is true only when reminders are not already enabled.
                if (!CalendarSwitchHelper.isReminderEnabled(mActivity)) {
                    closeListener(true)
                } else {
                    closeListener(false)
                }
            } else {
                closeListener(false)
            }
        }


        @SingleClick
        fun close() {
            dismiss()
            closeListener(false)
        }

    }
}
