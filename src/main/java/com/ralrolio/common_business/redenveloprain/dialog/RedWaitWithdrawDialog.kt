/*
 * Shows a centred "withdrawal in progress" popup that tells the user how many coins they still
 * lack, using fixed green styling and a bottom ad unless ads are disabled. onCreate binds the
 * inflated layout, fills in fixed texts and coinGap, requests the ad, wires the clicks and starts
 * an auto_jump_time countdown. The confirm button and the end of the countdown dismiss the popup
 * and invoke callback. The close icon only dismisses, so callback is skipped on that path.
 * beforeDismiss cancels the timer on every dismiss.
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
import com.ralrolio.common_business.databinding.DialogRedWaitWithdrawBinding
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigHolder
import unnamed.SingleClick
import unnamed.singleClick

/**
 *    desc   :  提现中弹窗
 */
@SuppressLint("ViewConstructor")
class RedWaitWithdrawDialog(private val activity: Activity, private val coinGap: Int, private val callback: () -> Unit) : CenterPopupView(activity) {

    /**
     * Stays null when auto_jump_time gives no positive duration.
     */
    var timer: CountDownTimer? = null
    var binding: DialogRedWaitWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_wait_withdraw
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        timer?.cancel()
    }

    private fun startCountDown() {
        // The seconds value is widened to Long before multiplying, matching the check in onCreate:
        // auto_jump_time 3 gives a 3000 ms timer that ticks each second.
        timer = object : CountDownTimer(AppConfigHolder.appConfigBean.auto_jump_time * 1000L, 1000) {
            override fun onFinish() {
                this@RedWaitWithdrawDialog.dismiss()
                callback.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 1500 ms left shows 确认(2s).
                binding?.ensureTv?.text = "确认(${millisUntilFinished / 1000 + 1}s)"
            }
        }.start()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dims the area behind the popup to 70% when a dialog exists.
        if (dialog != null) {
            val attributes = dialog.window?.attributes!!
            attributes.dimAmount = 0.7f
            dialog.window?.setAttributes(attributes)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            titleTv.text = "100元即将打款到微信"
            // coinGap is inserted as given, with no check on its sign or size.
            gapTv.text = "仅差${coinGap}金币提现到微信"
            payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.icon_wx, 0, 0, 0
            )
            testResultTv.text = "微信打款测试成功"
            resultBgView.shapeDrawableBuilder.setSolidColor(
                resources.getColor(R.color.color_38C622)
            ).build()
            testResultTv.setTextColor(resources.getColor(R.color.color_38C622))

            ensureTv.shapeDrawableBuilder.setSolidColor(
                resources.getColor(R.color.color_1CBB20)
            ).build()

            // Requests an ad with isDialog true, a module-type text naming this popup, and an
            // empty did.
            loadAd(
                container = adContainer, BottomADParam(
                    true,
                    "金币相差100元小于10金币待提现弹窗",
                    ""
                )
            )

            // Unlike the confirm button and the timer's onFinish, closing here does not invoke
            // callback.
            closeIv.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

            ensureTv.singleClick(500L) {
                dismiss()
                callback.invoke()
            }

            // Zero or negative seconds skip the timer, leaving only the clicks to close the popup.
            if ((AppConfigHolder.appConfigBean.auto_jump_time * 1000L) > 0) {
                startCountDown()
            } else {
                ensureTv.text = "确认"
            }

        }

    }

    /**
     * Hides the container when ads are disabled. Otherwise it gets the presenter for activity,
     * sets the param's isDialog, module_type and did on it, and then shows the ad into container,
     * which may be null.
     */
    fun loadAd(container: FrameLayout?, param: BottomADParam) {
        if (AppConfig.isAdDisabled()) {
            container?.gone()
        } else {
            val presenter = AdPresenter.getInstance(activity)
            presenter.setAdParams(param.isDialog, param.module_type, param.did)
            presenter.showAd(activity, container)
        }
    }

}
