/*
 * Shows a centered confirmation popup listing the stored bound user name, today's date and a
 * payment label, then reports the choice to callback. onCreate fills the views from type and
 * stored values and wires close (0) and confirm (1). When the configured auto-jump time is
 * positive, startCountDown runs a CountDownTimer that writes the remaining seconds into the
 * confirm button and confirms with 1 on finish. Otherwise the button gets a fixed label. The timer
 * is cancelled on confirm, before dismissal and on destroy.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedEnvelopRainCheckBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.DateUtils
import unnamed.SpUtils
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedEnvelopRainCheckDialog(context: Context, private val callback: (buttonType: Int) -> Unit) : CenterPopupView(context) {
    var binding: DialogRedEnvelopRainCheckBinding? = null
    /**
     * Read only in onCreate: 2 picks one payment label and button background, any other value the
     * other, so it must be set before the popup is shown.
     */
    var type: Int = 0
    var timer: CountDownTimer? = null

    private fun startCountDown() {
        // Only called after onCreate has checked for a positive time.
        val autoJumpTime = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
        timer = object : CountDownTimer(autoJumpTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adds 1 to offset truncation, so a 5000 ms timer whose first tick reports 4998
                // shows 5 rather than 4.
                val downTime = (millisUntilFinished / 1000) + 1
                binding?.ensureTv?.text = "确认(${downTime}s)"
            }

            override fun onFinish() {
                // Timeout confirms with 1, matching a tap on the confirm button.
                timer?.cancel()
                dismiss()
                callback(1)
            }
        }
        timer?.start()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_envelop_rain_check
    }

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
        val userName = SpUtils.getString("bind_user_name", "")
        binding = DataBindingUtil.bind<DialogRedEnvelopRainCheckBinding>(popupImplView)
        binding?.let {
            it.payTypeTv.text = if (type == 2) "支付宝转账" else "微信零钱"
            it.ensureTv.setBackgroundResource(if (type == 2) R.drawable.red_check_ensure_zfb_shape else R.drawable.red_check_ensure_wx_shape)
            // Shows the date at the moment the popup is created, not when it is confirmed.
            it.dateTv.text = DateUtils.formatDate(System.currentTimeMillis(),"yyyy年MM月dd日")
            it.userNameTv.text = userName
            // singleClick keeps a quick double tap from firing the callback twice.
            it.closeIv.singleClick {
                dismiss()
                callback(0)
            }
            it.ensureTv.singleClick {
                timer?.cancel()
                dismiss()
                callback(1)
            }
            val autoJumpMillis = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
            if (autoJumpMillis > 0) {
                startCountDown()
            } else {
                // Without a countdown, the button gets a plain label, since onTick never writes
                // one.
                it.ensureTv.text = "确认"
            }
        }

    }
    override fun doMeasure() {
        super.doMeasure()
        val layoutParams = popupContentView.layoutParams
        // Overrides the measured height with screen height plus 100, after super has measured.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }
}
