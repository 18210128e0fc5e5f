/*
 * Shows a full-width centered popup with cancel and confirm buttons and an ad area, and confirms
 * automatically when a configured countdown runs out. onCreate sets the dim, binds the layout,
 * requests the ad, attaches button listeners and may start the timer. Cancel reports 0 to
 * callback; confirm and timeout both report 1, each after dismissing the popup. The timer field
 * holds the running countdown, or null when none was started. It is cancelled on confirm, in
 * beforeDismiss and in onDestroy, so its onFinish cannot confirm after the user has already closed
 * the dialog.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedCountConsumeFinishBinding
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigHolder

@SuppressLint("ViewConstructor")
class RedCountConsumeFinishDialog(private val activity: Activity, private val callback: (buttonType: Int) -> Unit) : CenterPopupView(activity) {
    var binding: DialogRedCountConsumeFinishBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_count_consume_finish
    }
    var timer: CountDownTimer? = null
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        timer?.cancel()
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val dialog = dialog
        if (dialog != null) {
            // The dim settings are applied only when the popup has a backing dialog.
            val params = dialog.window?.attributes!!
            params.dimAmount = 0.7f
            dialog.window?.attributes = params
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind<DialogRedCountConsumeFinishBinding>(popupImplView)
        binding?.let {
            loadAd(it.adContainer, BottomADParam( true,"红包雨二次报名","",))
            it.cancelBtn.setOnClickListener {
                dismiss()
                // Dismisses first, then reports cancel as 0.
                callback(0)
            }
            it.ensureBtn.setOnClickListener {
                dismiss()
                timer?.cancel()
                callback(1)
            }
            // Seconds in config become milliseconds; 0 turns auto-confirm off.
            val autoJumpTime = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
            // Shows the countdown text only when a timer will run.
            it.countDownTv.visibility = if (autoJumpTime > 0) View.VISIBLE else View.GONE
            if (autoJumpTime > 0) {
                timer = object : CountDownTimer(autoJumpTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Truncation is offset by adding 1: with 3000 ms the first tick sees about
                        // 2999, so 2 + 1 = 3 shows, then 2, then 1.
                        val downTime = (millisUntilFinished / 1000) + 1
                        binding?.countDownTv?.text = "${downTime}S后自动开启"
                    }

                    override fun onFinish() {
                        // Reaching zero confirms with 1, the same result as tapping the confirm
                        // button.
                        timer?.cancel()
                        dismiss()
                        callback(1)
                    }
                }
                timer?.start()
            }
        }

    }
    override fun doMeasure() {
        super.doMeasure()
        val layoutParams = popupContentView.layoutParams
        // Runs after the base measurement, so the content height always ends up as screen height
        // plus 100.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }
    fun loadAd(ad_container: FrameLayout?,param: BottomADParam) {
        // When ads are disabled, the container is hidden and the method returns early.
        if (AppConfig.isAdDisabled()) {
            ad_container?.gone()
            return
        }
        val adPresenter: AdPresenter = AdPresenter.getInstance(activity)
        // The module parameters are set on the presenter before showAd loads into the container.
        adPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(activity, ad_container)
    }
}
