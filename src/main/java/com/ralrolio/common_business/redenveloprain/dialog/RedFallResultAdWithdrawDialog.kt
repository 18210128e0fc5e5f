/*
 * Shows a full-screen result popup whose withdraw button pulses while an animator view plays. Once
 * that animator ends, a countdown based on the configured auto_jump_time may start. The countdown
 * running out, or a tap on one of three controls, dismisses the popup and calls resultCallback
 * with type and an action code. The timer and animations are cancelled on destroy and on detach
 * from the window.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedAdWithdrawResultBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.SingleClick
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog(
    private val activity: Activity,
    resultCallback: (Int, Int) -> Unit,
) :  CenterPopupView(activity) {
    /**
     * Called with (type, code): -1 when the countdown runs out, 0 for the withdraw button, 1 for a
     * tap on the animator view, 2 for the close button.
     */
    private var resultCallback: ((Int, Int) -> Unit)? = resultCallback
    /**
     * Passed unchanged as the first callback argument. It stays 0 unless a caller assigns it
     * before a result fires.
     */
    var type: Int = 0
    var binding: DialogRedAdWithdrawResultBinding? = null

    var timer: CountDownTimer? = null
    var scaleAnimation: Animation? = null

    // 启动倒计时
    private fun startCountdown() {
        // Total length is auto_jump_time seconds, with a tick each second. It is only started from
        // the animator's end listener, after a positive time is checked.
        timer = object : CountDownTimer(AppConfigHolder.appConfigBean.auto_jump_time * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新一次
                val seconds = (millisUntilFinished / 1000) + 1
                // Adding 1 rounds the count up. A tick with 2,400 ms left gives 2 + 1 and shows
                // "3s".
                binding?.tvCountdown?.text = "${seconds}s自动领取"
            }

            override fun onFinish() {
                // Dismisses before reporting -1, so the caller gets the result after the popup has
                // started closing.
                timer?.cancel()
                dismiss()
                resultCallback?.invoke(type,-1)

            }
        }.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_ad_withdraw_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    /**
     * Cancelling here stops any pending tick or onFinish from touching the binding or calling back
     * after teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        animation?.cancel()
        scaleAnimation?.cancel()

    }

    /**
     * Does the same cancellations as onDestroy, so detaching the view also stops the countdown and
     * animations.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        animation?.cancel()
        scaleAnimation?.cancel()
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        setBackgroundColor(context.resources.getColor(R.color.color2190A0));
        // If binding fails and returns null, the whole let block is skipped: no listeners, no
        // animation and no countdown.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let { binding ->
            binding.animation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // A non-positive time hides the countdown and never starts the timer.
                    val timeMillis = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
                    binding.tvCountdown.setVisibility(if (timeMillis > 0) View.VISIBLE else View.GONE)
                    if (timeMillis > 0) {
                        startCountdown()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // 加载动画
            scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            // Runs the loaded scale animation on the button. It is kept in scaleAnimation so
            // teardown can cancel it.
            binding.btnWithdraw.startAnimation(scaleAnimation)
            binding.btnWithdraw.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View) {
                    resultCallback?.invoke(type,0)
                    dismiss()
                }
            })

            // Clicks within 500 ms are ignored. Stopping the timer first keeps onFinish from also
            // sending -1 after code 1 is reported.
            binding.animation.singleClick(500L) {
                timer?.cancel()
                resultCallback?.invoke(type,1)
                dismiss()
            }
            binding.btnClose.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View) {
                    // The timer is cancelled before reporting code 2, so no -1 result follows the
                    // close.
                    timer?.cancel()
                    resultCallback?.invoke(type,2)
                    dismiss()
            }})

        }
    }

    override fun onShow() {
        super.onShow()

        val params = popupContentView.layoutParams
        // Makes the content view 100 px taller than the screen height reported for the app
        // context.
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.setLayoutParams(params)
    }

}
