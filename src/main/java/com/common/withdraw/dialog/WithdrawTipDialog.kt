/*
 * Shows a dimmed popup that explains why a withdrawal cannot go ahead. When type is 0 it shows the
 * low-balance text, and any other type shows the daily-limit text. Both buttons dismiss the popup
 * and report 0, so the callback cannot tell them apart. The sizing matches the success popup: full
 * screen width, and a content height of the screen height plus 100.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    @NonNull activity: Activity,
    private val type: Int, //0：余额不足，其他：次数不足
    private val onResult: ClickCallback<in Int, Unit>
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        dialog?.apply {
            val wlp: WindowManager.LayoutParams? = window?.attributes
            // The attributes are written back after dimAmount is changed, because otherwise the
            // window would not apply the 70 percent dim.
            wlp!!.dimAmount = 0.7f
            window?.attributes = wlp
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding = DataBindingUtil.bind<DialogWithdrawTipBinding>(popupImplView)
        if (binding == null) {
            return
        }

        // Only type 0 is checked, so types 1, 2 and -1 all get the "次数不足" title and text.
        binding.titleTv.text = if (type == 0) "账户红包余额不足" else "可提现次数不足"
        binding.contentTv.text =
            if (type == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
        binding.primaryBtn.setOnClickListener {onPrimaryClick(it)}
        binding.secondaryBtn.setOnClickListener {onSecondaryClick(it)}
    }

    /**
     * Reports the same 0 as the secondary button.
     */
    private fun onPrimaryClick(view: View){
        dismiss()
        onResult.invoke(0)
    }

    private fun onSecondaryClick(view: View){
        dismiss()
        onResult.invoke(0)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        // Makes the content view taller than the screen, for example 1920 + 100 = 2020.
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = params
    }
}
