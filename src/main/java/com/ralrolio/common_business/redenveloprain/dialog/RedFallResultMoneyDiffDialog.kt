/*
 * Shows a full-screen popup comparing two money values and their difference in yuan or coins, next
 * to the stored avatar. onCreate fills the bound layout and makes a tap anywhere on the root view
 * run the callback and dismiss. It may also start a countdown that does the same on its own. The
 * timer is kept in countDownTimer and cancelled on dismiss and destroy, so a pending countdown
 * stops along with the popup.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedFallResultMoneyDiffDialog(
    activity: Activity,
    private val topMoney: String,
    private val leftMoney: String,
    private val diffMoney: String,
    private val isYuan: Boolean,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    var countDownTimer: CountDownTimer? = null
    var binding: DialogRedResultDiffMoneyBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_result_diff_money
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        //头像
        val avatarUrl = SpUtils.getString("bind_avatar", "")
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            it.unitTv.text = if (isYuan) " 元" else " 金币"
            // The three amounts are shown exactly as passed, with no parsing or formatting.
            it.topMoneyTv.text = topMoney
            it.leftMoneyTv.text = leftMoney
            it.diffMoneyTv.text = diffMoney
            ImageLoader.load(context, avatarUrl, it.avatarIv)
            it.rootView.singleClick(500L) {
                callback.invoke()
                dismiss()
            }
            // auto_jump_time is multiplied by 1000, so it is read as seconds. A value of 0 or less
            // disables the auto jump, while 3 starts a 3000 ms countdown.
            if (AppConfigHolder.appConfigBean.auto_jump_time * 1000L > 0) {
                startAutoJumpTimer()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        //顶部内容padding
        val topPadding = 100
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + topPadding
        popupContentView.layoutParams = params
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
    }

    //开始倒计时
    private fun startAutoJumpTimer() {
        val autoJumpTimeLong =
            AppConfigHolder.appConfigBean.auto_jump_time * 1000L
        // The timer ticks every 1000 ms, but onTick does nothing; only onFinish has an effect.
        countDownTimer = object : CountDownTimer(autoJumpTimeLong, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // The timer cancels itself, then runs the callback before dismissing, in the same
                // order as the tap handler.
                countDownTimer?.cancel()
                callback.invoke()
                dismiss()
            }

        }.start()
    }
}
