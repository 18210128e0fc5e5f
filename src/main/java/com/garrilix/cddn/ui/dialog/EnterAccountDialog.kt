/*
 * Shows a centered popup with an amount whose last character is drawn smaller, then fills a
 * progress bar over three seconds before closing itself and calling the finish callback. The timer
 * starts in onShow and is cancelled in dismiss. Closing the popup early therefore stops the
 * countdown before onFinish can call the callback. The companion show dismisses any popup it
 * showed before that is still visible, then builds, shows and remembers the new one.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogEnterAccountBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class EnterAccountDialog(
        private val activity: Activity,
        private val amountText: String?,
        private val finishListener: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_enter_account

    /**
     * Null until onCreate binds the inflated view, which is why every use is null-safe.
     */
    private var binding: DialogEnterAccountBinding? = null

    /**
     * Holds the running countdown; cancelTimer clears it so a restart or dismiss never leaves two
     * timers ticking.
     */
    private var timer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            val amountStr = SpannableString("${amountText}元")
            val end = amountStr.length
            // The 23dp size (dip flag true) covers only the final character, the unit; for "1.50元"
            // (length 5) the span runs from 4 to 5.
            amountStr.setSpan(AbsoluteSizeSpan(23, true), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.tvAmount.text = amountStr

            it.progressBar.progress = 0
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
        // Cancels any earlier timer first, so a second onShow restarts the countdown instead of
        // running two.
        cancelTimer()
        val millisInFuture = 3000L
        timer =
                object : CountDownTimer(millisInFuture, 1000) {
                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        if (activity.isDestroyed) return
                        binding?.progressBar?.let {
                            val max = it.maxProgress
                            // Elapsed share of the three seconds scaled to the bar's max: with max
                            // 100 and 2000 ms left, (1000 * 100) / 3000 = 33.
                            val currentProgress =
                                    ((millisInFuture - millisUntilFinished) * max) / millisInFuture
                            it.progress = currentProgress.toInt()
                        }
                    }

                    override fun onFinish() {
                        if (activity.isDestroyed) return
                        binding?.progressBar?.progress = 100
                        // The timer is cleared before dismiss, and the callback runs only after
                        // the popup has started closing.
                        cancelTimer()
                        dismiss()
                        finishListener.invoke()
                    }
                }
        timer?.start()
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
    companion object {

        private var currentView: BasePopupView? = null

        fun show(activity: Activity, amountText: String?, finishListener: () -> Unit): BasePopupView {

            // Only one popup from this method is kept, in a static reference that each call
            // replaces.
            if (currentView?.isShow == true) {
                currentView?.dismiss()
            }

            val walkPopBuilder = DialogUtils.createPopupBuilder(activity).apply {
                maxWidth(ScreenUtils.getScreenWidth(activity))
                maxHeight(ScreenUtils.getScreenHeight(activity))
            }

            val view = EnterAccountDialog(activity, amountText) { finishListener.invoke() }
            walkPopBuilder.asCustom(view)
            view.show()

            currentView = view
            return view
        }
    }

}
