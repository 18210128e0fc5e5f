/*
 * Shows a centred popup after a first withdrawal. Its colours and icons come from a stored
 * withdraw-type value, and its avatar from a stored bound-avatar value. onCreate binds the
 * inflated layout, applies that styling, wires the close and confirm clicks, and then starts an
 * auto_jump_time countdown whose ticks rewrite the confirm label. The close icon, the confirm
 * button and the end of the countdown each dismiss the popup and then invoke callback.
 * beforeDismiss cancels the timer, so a manual close stops the countdown.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWaitFirstWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.SingleClick
import unnamed.SpUtils
import unnamed.singleClick

/**
 *    desc   :  第一次提现等待到账弹窗
 */
@SuppressLint("ViewConstructor")
class RedWaitFirstWithdrawDialog(activity: Activity, private val callback: () -> Unit) : CenterPopupView(activity) {

    /**
     * Stays null when auto_jump_time gives no positive duration, which is why beforeDismiss
     * cancels it through a safe call.
     */
    var timer: CountDownTimer? = null
    /**
     * Assigned in onCreate before the timer starts; onTick reads it through safe calls.
     */
    var binding: DialogRedWaitFirstWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_wait_first_withdraw
    }

    override fun beforeDismiss() {
        // Cancelling here on every dismiss keeps a click-close from later reaching onFinish and
        // running dismiss and callback a second time.
        super.beforeDismiss()
        timer?.cancel()
    }

    private fun startCountDown() {
        // auto_jump_time is in seconds and is multiplied by 1000 as an Int before being widened to
        // Long; ticks come every second.
        timer = object : CountDownTimer((AppConfigHolder.appConfigBean.auto_jump_time * 1000).toLong(), 1000) {
            override fun onFinish() {
                this@RedWaitFirstWithdrawDialog.dismiss()
                callback.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up to whole seconds: 2500 ms left shows 3s and 999 ms
                // shows 1s, so any positive remainder shows at least 1s.
                binding?.ensureTv?.text = "确认(${millisUntilFinished / 1000 + 1}s)"
            }
        }.start()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dims the area behind the popup to 70%; this step is skipped when the popup has no
        // dialog.
        if (dialog != null) {
            val attributes = dialog.window!!.attributes
            attributes.dimAmount = 0.7f
            dialog.window!!.setAttributes(attributes)
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // A value of 2, which is also the default when nothing is stored, picks the blue 支付宝
        // styling; any other value gives the green 微信 styling.
        val bindType = SpUtils.getInt("red_sign_withdraw_type", 2)
        // Passed to ImageLoader below as the image source for avatarIv.
        val bindAvatar = SpUtils.getString("bind_avatar", "")

        // Binds the content view already inflated from getImplLayoutId instead of inflating a new
        // one.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            ImageLoader.load(context, bindAvatar, avatarIv)
            // Every view from here on repeats the same bindType == 2 test to pick blue or green
            // resources; the background and confirm button use slightly different greens than the
            // text.
            typeBgView.shapeDrawableBuilder.setSolidColor(
                resources.getColor(
                    if (bindType == 2) R.color.color_1576FB_alpha else R.color.color_1CBA21_alpha
                )
            ).build()

            payTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (bindType == 2) R.mipmap.red_zfb_small else R.mipmap.icon_wx, 0, 0, 0
            )

            highlightTv.setTextColor(
                resources.getColor(
                    if (bindType == 2) R.color.color_1576FB else R.color.color_38C622
                )
            )

            stepView.shapeDrawableBuilder.setSolidColor(
                resources.getColor(
                    if (bindType == 2) R.color.color_1576FB else R.color.color_38C622
                )
            ).build()

            realTimeTv.setTextColor(
                resources.getColor(
                    if (bindType == 2) R.color.color_1576FB else R.color.color_38C622
                )
            )

            ensureTv.shapeDrawableBuilder.setSolidColor(
                resources.getColor(
                    if (bindType == 2) R.color.color_1576FB else R.color.color_1CBB20
                )
            ).build()

            // Both labels name the same payout channel, one as instant and one as arriving after
            // 24 hours.
            realTimeTv.text = "${if (bindType == 2) "支付宝" else "微信"}打款  实时到账"
            delayTv.text = "${if (bindType == 2) "支付宝" else "微信"}打款  24小时后到账"

            // Close and confirm act alike: dismiss runs first, which cancels the timer through
            // beforeDismiss, and then callback runs.
            closeIv.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(v: View?) {
                    dismiss()
                    callback.invoke()
                }
            })

            ensureTv.singleClick(500L) {
                dismiss()
                callback.invoke()
            }

            // A zero or negative seconds value means "no countdown", which leaves a plain label in
            // place.
            if (AppConfigHolder.appConfigBean.auto_jump_time * 1000L > 0) {
                startCountDown()
            } else {
                // With no timer the layout text is replaced by a plain label, and only a click can
                // close the popup.
                ensureTv.text = "确认"
            }

        }

    }

}
