/*
 * Shows a full-width centered popup with cancel and confirm buttons, fills its ad container, and
 * can confirm on its own after a configured delay. onCreate dims the window, binds the layout,
 * wires both buttons and, when the configured time is positive, starts a CountDownTimer that
 * refreshes a label each second. Every exit dismisses the popup and reports to callback: 0 for
 * cancel, 1 for confirm or timeout. The shared timer is cancelled on confirm, before dismissal and
 * on destroy, so a closed dialog gets no late confirm.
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
import com.ralrolio.common_business.databinding.DialogRedActivityFinishBinding
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigHolder

@SuppressLint("ViewConstructor")
class RedActivityFinishDialog(private val activity: Activity, private val callback: (buttonType: Int) -> Unit) : CenterPopupView(activity) {
    var binding: DialogRedActivityFinishBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_activity_finish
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
            val params = dialog.window?.attributes!!
            // Together with FLAG_DIM_BEHIND below, this darkens the screen behind the popup at 0.7
            // on the 0 to 1 scale.
            params.dimAmount = 0.7f
            dialog.window?.attributes = params
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind<DialogRedActivityFinishBinding>(popupImplView)
        binding?.let {
            loadAd(it.adContainer, BottomADParam( true,"红包雨二次报名","",))
            it.cancelBtn.setOnClickListener {
                dismiss()
                callback(0)
            }
            it.ensureBtn.setOnClickListener {
                dismiss()
                timer?.cancel()
                callback(1)
            }
            // Seconds from config become milliseconds, so 5 gives 5000; zero or less hides the
            // label and starts no timer.
            val autoJumpTime = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
            it.countDownTv.visibility = if (autoJumpTime > 0) View.VISIBLE else View.GONE
            if (autoJumpTime > 0) {
                timer = object : CountDownTimer(autoJumpTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Adds 1 because integer division truncates: the first tick arrives just
                        // under 5000, say 4998, giving 4 + 1 = 5, so the label counts 5 down to 1.
                        val downTime = (millisUntilFinished / 1000) + 1
                        binding?.countDownTv?.text = "${downTime}S后自动开启"
                    }

                    override fun onFinish() {
                        // Timing out confirms exactly as the confirm button does.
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
        // Set after super so it replaces the measured height with the screen height plus 100.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }
    fun loadAd(ad_container: FrameLayout?,param: BottomADParam) {
        // With ads off, the container is hidden and the presenter is never touched.
        if (AppConfig.isAdDisabled()) {
            ad_container?.gone()
            return
        }
        val adPresenter: AdPresenter = AdPresenter.getInstance(activity)
        adPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(activity, ad_container)
    }
}
