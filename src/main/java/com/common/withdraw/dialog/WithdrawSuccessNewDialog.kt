/*
 * Shows a dimmed popup after a withdrawal with the amount, a payout-channel icon, a subtitle and a
 * task hint, and reports which button was tapped. Its private fields are read only in onCreate and
 * the click handlers, so they must be set before the popup is created and shown. onResult is
 * lateinit, so a tap before it is assigned throws UninitializedPropertyAccessException. The
 * content view's height is stretched past the screen height in initPopupContent.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback

/**
 * 提现后弹窗，显示金额，任务提示
 *
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog protected constructor() : CenterPopupView(AppConfig.instance) {

    private var amount: Float = 0f
    private var payType: Int = 0

    // 文案
    private var subtitle: String? = null

    //任务提示
    private var taskHint: String? = null

    //点击结果回调
    private lateinit var onResult: ClickCallback<in Int, Unit>


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Sets the dim to 70 percent and writes the attributes back, because the changed copy only
        // takes effect once it is assigned to the window.
        dialog?.apply {
            val wlp: WindowManager.LayoutParams? = window?.attributes
            wlp!!.dimAmount = 0.7f
            window?.attributes = wlp
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val binding = DataBindingUtil.bind<DialogWithdrawSuccessNewBinding>(popupImplView)

        if (binding == null) {
            return
        }

        Log.e("zhangsan", "moneyTv:" + binding.moneyTv)

        // Uses Float's toString, so an amount of 0.3 shows "+0.3" and 5 shows "+5.0".
        binding.moneyTv.text = "+$amount"
        // A payType of 2 shows the zfb icon, and any other value shows the wx icon, including the
        // default of 0.
        binding.payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx, 0, 0, 0
        )
        // The text is parsed as HTML, so <br> becomes a line break and taskHint can carry markup
        // of its own.
        val ss: Spanned = Html.fromHtml("收到一个新的提现任务<br>$taskHint")
        binding.taskTv.text = ss
        binding.subtitleTv.text = subtitle
        //点击关闭
        binding.closeIv.setOnClickListener{onCloseClick(it)}

        //点击任务详情
        binding.detailTv.setOnClickListener {onDetailClick(it)}
    }

    private fun onDetailClick(view: View) {
        dismiss()
        // 1 means the task details were asked for, and 0 means the popup was closed.
        onResult.invoke(1)
    }

    private fun onCloseClick(view: View) {
        dismiss()
        onResult.invoke(0)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        // The height is the screen height plus 100, so a screen 1920 tall gives 2020.
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = params
    }
}
