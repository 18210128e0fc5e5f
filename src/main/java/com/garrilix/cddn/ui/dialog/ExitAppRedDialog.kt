/*
 * Shows a centered exit-reward popup with a small feed ad at the bottom and a label counting down
 * the seconds until it closes itself. The countdown length comes from CountDownUtils, and the
 * timer runs from onShow until dismiss. ExitAppRedActions is bound to the layout as its click
 * handler. It can just close the popup, close it and post an exit event on the default EventBus,
 * or run the reward callback and then close. The companion show keeps a single current instance.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.walk.ExitAppEvent
import com.garrilix.common.utils.CountDownUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogExitAppRedBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfig

@SuppressLint("ViewConstructor")
class ExitAppRedDialog(
    private val activity: Activity,
    private val takeListener: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_exit_app_red

    private var binding: DialogExitAppRedBinding? = null

    private var timer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            it.setClick(ExitAppRedActions())
            // The ad is placed in the binding's ad container and tagged with this popup's position
            // name.
            ADHelper.showFeedAdSmall(activity, it.flAdContainer, AdConfig(posName = "退出app红包弹窗底部"))
        }
    }
    override fun onShow() {
        super.onShow()

        startTimer()
    }
    override fun dismiss() {
        super.dismiss()

        cancelTimer()
    }
    private fun startTimer() {
        val countDown = CountDownUtils.getCountDownSeconds().toLong()
        // Seconds become milliseconds for the timer: 5 seconds gives 5000 ms with a tick each
        // second.
        val allCountDown = countDown * 1000
        cancelTimer()
        timer =
            object : CountDownTimer(allCountDown, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    if (activity.isDestroyed) return
                    binding?.tvCountDown?.let {
                        // Integer division truncates, so 4999 ms left shows as 4 seconds.
                        it.text = "${CountDownUtils.formatSeconds(millisUntilFinished / 1000)}后消失"
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    if (activity.isDestroyed) return
                    binding?.let {
                        // The label is set to zero and hidden before the popup closes.
                        it.tvCountDown?.apply {
                            text = "${CountDownUtils.formatSeconds(0)}后消失"
                            gone()
                            dismiss()
                        }
                    }
                    cancelTimer()
                    dismiss()
                }
            }
        timer?.start()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    inner class ExitAppRedActions {
        fun dismissDialog() {
            dismiss()
        }
        fun exitApp() {
            dismiss()
            // The ExitAppEvent with true is posted only after dismiss has been called, so any
            // subscriber acts once the popup is closing.
            EventBus.getDefault().post(ExitAppEvent(true))
        }

        fun takeReward() {
            // The reward callback runs while the popup is still showing, before dismiss.
            takeListener.invoke()
            dismiss()
        }
    }

    companion object {

        private var currentView: BasePopupView? = null

        @JvmStatic
        fun show(activity: Activity, takeListener: () -> Unit): BasePopupView {

            if (currentView?.isShow == true) {
                currentView?.dismiss()
            }

            val walkPopBuilder = DialogUtils.createPopupBuilder(activity).apply {
                // Only the maximum height is capped, at the screen height; no maximum width is set
                // here.
                maxHeight(ScreenUtils.getScreenHeight(activity))
            }

            val view = ExitAppRedDialog(activity) { takeListener.invoke() }
            walkPopBuilder.asCustom(view)
            view.show()

            currentView = view
            return view
        }
    }

}
