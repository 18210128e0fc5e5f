/*
 * Shows a full-screen download popup whose progress bar and percentage text follow a two-second
 * animation from 0 to 100. The progress field decides how the run ends: the animation pauses at 95
 * unless progress is 100 or -1. When the animation ends or is cancelled, notifyResult reports
 * success only for 100. On success the result layout replaces the download layout; otherwise the
 * popup closes, and overCallback is told the outcome either way.
 */
package com.garrilix.cvideo.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import com.garrilix.common.widget.bar.StripeProgressBar
import com.garrilix.cvideo.R
import com.garrilix.cvideo.utils.DownloadUtil
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 视频下载 Dialog
 */
class VideoDownloadDialog(context: Context, private val overCallback: (success: Boolean) -> Unit) : FullScreenPopupView(context),
    Interpolator {
    private var animator: ValueAnimator? = null // 进度条动画
    private var animating: Boolean = false
    /**
     * 100 ends the run as success and -1 ends it as failure; any other value holds the bar at 95%.
     * It starts at 100, so an untouched run completes as success.
     */
    private var progress: Long = 100

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_video
    }

    override fun onCreate() {
        super.onCreate()
        // Back presses and outside taps are ignored so the popup stays up during the animation;
        // closeTv still dismisses it.
        popupInfo.isDismissOnBackPressed = false
        popupInfo.isDismissOnTouchOutside = false

        findViewById<StripeProgressBar>(R.id.progress).progress = 0
        findViewById<TextView>(R.id.contentTv).text = "视频下载中…0%"

        findViewById<View>(R.id.resultLay).visibility = View.GONE
        findViewById<View>(R.id.downloadLay).visibility = View.VISIBLE

        DownloadUtil.getDownloadManager(context)

        // 点击关闭
        findViewById<View>(R.id.closeTv).setOnClickListener {
            dismiss()
        }

        // 播放动画
        startProgressAnimation()
    }

    private fun startProgressAnimation() {
        val contentTv = findViewById<TextView>(R.id.contentTv)
        val progressBar = findViewById<StripeProgressBar>(R.id.progress)
        progressBar ?: return
        animator = ValueAnimator.ofInt(0, 100)
        animator?.addUpdateListener {
            val v = it.animatedValue as Int
            progressBar.progress = v
            contentTv?.text = "视频下载中…${v}%"
            // 进度值不是100或-1时停在95%
            if (v >= 95 && progress != 100L && progress != -1L) {
                // Pausing does not fire onAnimationEnd, so with progress at 50 the bar sits at 95
                // and no result is reported until the animator is resumed or cancelled.
                animator?.pause()
            }
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
                // Only exactly 100 counts as success, so -1 reports false and the popup is
                // dismissed.
                notifyResult(progress == 100L)
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
                // A cancel is reported the same way as a normal end, so a cancelled run with
                // progress 100 still shows the result layout.
                notifyResult(progress == 100L)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // getInterpolation returns its input, so the run is linear: 1000 ms into the 2000 ms run
        // the bar shows 50.
        animator?.interpolator = this
        animator?.duration = 2000
        animator?.start()
    }

    override fun getInterpolation(input: Float): Float {
        return input
    }

    private fun notifyResult(result: Boolean) {
        // Once the popup is no longer showing, for example after closeTv dismissed it, neither the
        // callback nor the layout switch happens.
        if (!isShow()) {
            return
        }
        overCallback(result)
        if (result) {
            findViewById<View>(R.id.resultLay)?.visibility = View.VISIBLE
            findViewById<View>(R.id.downloadLay)?.visibility = View.GONE
        } else {
            dismiss()
        }
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }
}
