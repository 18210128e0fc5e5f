/*
 * A full-screen popup shows the red-envelope rain result and offers an ad, reporting the user's
 * choice through resultCallback(type, code). onCreate binds the layout, starts the pulsing button
 * animation, wires the three buttons and, when the configured auto_jump_time is positive, starts a
 * countdown that reports on its own when it ends. The codes sent are 0 for close, 1 for start ad,
 * 2 for give up and -1 when the countdown finishes. type is read in onCreate, so it must be set
 * before the popup is shown. Dismiss and destroy both stop the timer and the animation.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedAdResultBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.SingleClick
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    resultCallback: (Int, Int) -> Unit,
) : CenterPopupView(activity) {

    private var activity: Activity? = activity

    private var resultCallback: (Int, Int) -> Unit = resultCallback
    var type = 0 //0金币 1提现
    var binding: DialogRedAdResultBinding? = null
    var timer: CountDownTimer? = null

    var scaleAnimation: Animation? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        setBackgroundColor(this.context.resources.getColor(R.color.color2190A0))

        // If binding fails and returns null, the whole setup below is skipped, so no buttons,
        // animation or countdown are wired.
        binding = DataBindingUtil.bind<DialogRedAdResultBinding?>(popupImplView)
        if (binding != null) {
            scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            binding!!.startAdTv.startAnimation(scaleAnimation)
            binding!!.closeIv.setOnClickListener(object : OnClickListener {
                @SingleClick
                override fun onClick(view: View) {
                    // Close reports code 0 before dismissing.
                    resultCallback.invoke(type, 0)
                    dismiss()
                }
            })
            binding!!.centerIv.setImageResource(if (type == 0) R.mipmap.red_ad_coin_center else R.mipmap.red_ad_withdraw_center)
            binding!!.topIv.setImageResource(if (type == 0) R.mipmap.red_ad_coin_top else R.mipmap.red_ad_withdraw_top)
            binding!!.startAdTv.singleClick(500) {
                timer?.cancel()
                dismiss()
                // Starting the ad reports code 1, after the countdown is cancelled and the popup
                // is dismissed.
                resultCallback.invoke(type, 1)
            }
            binding!!.giveUpTv.setOnClickListener(object : OnClickListener {
                @SingleClick
                override fun onClick(view: View) {
                    timer?.cancel()
                    // Giving up reports code 2.
                    resultCallback.invoke(type, 2)
                    dismiss()
                }
            })
            //自主跳转倒计时
            val jumpTime = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
            // auto_jump_time is in seconds, so a value of 5 gives 5000 ms. Zero or a negative
            // value hides the countdown label and starts no timer.
            if (jumpTime <= 0) {
                binding!!.timerTv.visibility = GONE
            } else {
                binding!!.timerTv.visibility = VISIBLE
            }
            if (jumpTime > 0) {
                startAutoJumpTimer()
            }
        }
    }

    override fun doMeasure() {
        super.doMeasure()
        val layoutParams = popupContentView.layoutParams
        // Sets the content height to the screen height plus 100 pixels.
        val screenHeight = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        layoutParams.height = screenHeight
        popupContentView.layoutParams = layoutParams
    }

    /**
     * Only called when jumpTime > 0.
     */
    private fun startAutoJumpTimer() {
        timer = object : CountDownTimer(
            AppConfigHolder.appConfigBean.auto_jump_time * 1000L,
            1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining seconds are rounded up, so a tick at 4999 ms shows 4 + 1 = 5.
                binding?.timerTv?.text = (((millisUntilFinished / 1000) + 1)).toString() + "s自动领取"
            }

            override fun onFinish() {
                timer?.cancel()
                dismiss()
                // Reports code -1 when the countdown runs out without a choice.
                resultCallback.invoke(type, -1)
            }

        }.start()

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_ad_result
    }


    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ralrolio", "onDestroy--执行")
        // This cleanup matches onDismiss, so the timer and animation stop whichever teardown path
        // runs.
        timer?.cancel()
        scaleAnimation?.cancel()
        binding?.startAdTv?.clearAnimation()
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("ralrolio", "onDismiss--执行---")
        timer?.cancel()
        scaleAnimation?.cancel()
        binding?.startAdTv?.clearAnimation()
    }
}
