/*
 * Shows a centered popup with the withdrawn amount and runs a callback once the popup is
 * dismissed. Both buttons only dismiss it, so the callback comes from onDismiss whichever button,
 * or any other dismissal, closed it.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class NineLotteryWithdrawSuccessDialog(
    activity: Activity,
    private val money: String,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_withdraw_success
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    /**
     * Calling back here, after super.onDismiss(), covers every dismissal path, not just the
     * buttons.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        val binding = DataBindingUtil.bind<DialogNineWithdrawSuccessBinding>(popupImplView)

        binding?.let {

            // The amount string is shown as given, unformatted.
            it.tvMoney.text = money

            it.btnUse.setOnClickListener {
                dismiss()
            }

            it.ivClose.setOnClickListener {
                dismiss()
            }

        }
    }
}
