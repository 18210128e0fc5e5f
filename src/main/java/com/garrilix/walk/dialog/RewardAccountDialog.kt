/*
 * Shows a center popup with an experience count and/or a cash amount, shakes the reward icons once
 * it appears, then flies copies of those icons from the dialog to two target views on the host
 * screen. onCreate records the targets' window positions and widths and posts reads of the icons'
 * own positions. onShow starts the shake, whose end launches six fly-in waves from a coroutine.
 * Each wave adds temporary image views to the activity's decor view and animates them; the fifth
 * wave's end dismisses the popup and calls the finish callback. The companion keeps one shared
 * reference to the latest popup, so a newer call to show replaces an older one.
 */
package com.garrilix.walk.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRewardAccountBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.view.gone

import unnamed.AppLog
import unnamed.DensityUtils
import unnamed.StatusBarHelper

@SuppressLint("ViewConstructor")
class RewardAccountDialog private constructor(
    private val activity: Activity,
    private val expCount: Int?,
    private val redAmount: String?,
    private var mTargetExpView: View?,
    private var mTargetRedView: View?,
    private val finishListener: (() -> Unit)?,
) : CenterPopupView(activity) {

    /**
     * Bound in onCreate from popupImplView; stays null until then, so the binding?.run blocks do
     * nothing before creation.
     */
    private var binding: DialogRewardAccountBinding? = null

    /**
     * Number of fly-in waves started so far; the coroutine in startShakeAnimation raises it, and
     * startFlyAnimation reads it to pick the wave that closes the dialog.
     */
    private var flightCount: Int = 0

    /**
     * Window-space pixel positions and widths, each array holding x at index 0 and y at index 1:
     * targets are filled in onCreate, icon positions by the posted captures.
     */
    private var expTargetWidth: Int = 0
    private var redTargetWidth: Int = 0
    private val expTargetPosition = IntArray(2)
    private val redTargetPosition = IntArray(2)
    private val expIconPosition = IntArray(2)
    private val redIconPosition = IntArray(2)

    companion object {

        // Static, so it lives across instances and holds only the most recent popup built by show.
        private var currentPopup: BasePopupView? = null

        private fun captureExpIconPosition(
            binding: DialogRewardAccountBinding,
            popup: RewardAccountDialog
        ) {
            binding.ivExp.getLocationInWindow(popup.expIconPosition)
        }

        private fun captureRedIconPosition(
            binding: DialogRewardAccountBinding,
            popup: RewardAccountDialog
        ) {
            binding.ivRed.getLocationInWindow(popup.redIconPosition)
        }

        // Moves the flying copy to the evaluated PointF, in the same window coordinates that were
        // read with getLocationInWindow.
        private fun updatePointPosition(actionView: View, animation: ValueAnimator) {
            val value = animation.animatedValue as PointF
            actionView.x = value.x
            actionView.y = value.y
        }

        // Scales from the dialog icon's current size, not the copy's, so a factor of 1 makes the
        // copy match the dialog icon exactly.
        private fun updateScaleFrame(actionView: View, startView: View, animation: ValueAnimator) {
            val factor = animation.animatedValue as Float
            val layoutParams = actionView.layoutParams

            layoutParams.width = (factor * startView.width).toInt()
            layoutParams.height = (factor * startView.height).toInt()
            actionView.layoutParams = layoutParams
        }

        @SuppressLint("UseRequireInsteadOfGet")
        fun show(
            activity: Activity?,
            expCount: Int? = 0,
            redAmount: String? = "0.00",
            expView: View?,
            redView: View?,
            showImmediately: Boolean? = true,
            finishListener: (() -> Unit)? = null,
        ): BasePopupView? {
            if (activity == null) {
                return null
            }

            // Only one popup is tracked at a time. When isShow is true on the previous one,
            // dismiss() is called on it before replacing it.
            if (currentPopup?.isShow == true) {
                currentPopup?.dismiss()
            }

            // The callback passed to the constructor wraps finishListener, so a null listener
            // still gives a non-null callback that does nothing.
            currentPopup = DialogUtils.createPopupBuilder(activity).hasNavigationBar(ScreenUtils.hasNavigationBar(activity))
                .hasShadowBg(false).isDestroyOnDismiss(true).asCustom(
                    RewardAccountDialog(
                        activity, expCount, redAmount, expView, redView
                    ) { finishListener?.invoke() })
            // When showImmediately is false or null, the built popup is returned unshown, and the
            // caller must call show() itself.
            if (showImmediately == true) {
                currentPopup?.show()
            }

            return currentPopup
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_reward_account
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogRewardAccountBinding>(popupImplView)
        // At least one target must be present; a positive reward whose own target is null keeps
        // position 0,0 and width 0.
        if (mTargetExpView == null && mTargetRedView == null) {
            throw IllegalArgumentException("mTargetExpView or mTargetRedView can not be null!")
        }
        binding?.run {
            // A null expCount counts as zero, so that group is hidden.
            if ((expCount ?: 0) > 0) {
                setExp(expCount)
                mTargetExpView?.getLocationInWindow(expTargetPosition)
                expTargetWidth = mTargetExpView?.width ?: 0

                // The icon's window position is read in post, after layout. Reading it here in onCreate
                // would likely give zeros. Both fly-start positions depend on these posts having
                // run.
                post { captureExpIconPosition(this, this@RewardAccountDialog) }
            } else {
                gpExp.gone()
            }

            // redAmount is parsed with toFloat, so a string that is not a number throws
            // NumberFormatException here; null counts as zero.
            if ((redAmount?.toFloat() ?: 0f) > 0f) {
                setRed(redAmount)
                mTargetRedView?.getLocationInWindow(redTargetPosition)
                // The red copy ends 5 dp narrower than its target view; for example a 60 px target
                // at density 2 gives 50 px.
                redTargetWidth =
                    (mTargetRedView?.width ?: 0) - DensityUtils.dp(5)

                post { captureRedIconPosition(this, this@RewardAccountDialog) }
            } else {
                gpRed.gone()
            }
            AppLog.d(
                "AnswerReceiveAccountDialog",
                "exp_view_position_x=${DensityUtils.px2dp(expTargetPosition[0])} " + "y=${DensityUtils.px2dp(expTargetPosition[1])}," + "red_view_position_x=${redTargetPosition[0]} " + "y=${redTargetPosition[1]} " + "status_bar_height=${
                    DensityUtils.px2dp(StatusBarHelper.getStatusBarHeight(activity))
                }",
            )
        }

        // If neither reward is positive, nothing would animate, so the listener is called and
        // dismiss() runs straight away.
        if ((expCount ?: 0) <= 0 && ((redAmount?.toFloat() ?: 0f) <= 0f)) {
            finishListener?.invoke()
            // dismiss runs during creation, so onShow's shake and the fly-in waves are not reached
            // for this empty case.
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        startShakeAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The identity check leaves the shared reference alone when a newer popup has already
        // replaced this one.
        if (currentPopup === this) currentPopup = null
    }

    /**
     * 创建图像视图
     */
    private fun createImageView(resId: Int, position: IntArray): ImageView {
        // The new view has not been laid out, so its width and height are still zero when
        // startFlyAnimation reads them for the layout params; its size comes from
        // updateScaleFrame's frames.
        val addIv = ImageView(activity)
        addIv.setImageResource(resId)
        addIv.x = position[0].toFloat()
        addIv.y = position[1].toFloat()
        return addIv
    }

    /**
     * 创建缩放帧
     */
    private fun createScaleAnimator(
        actionView: View,
        startView: View,
        endSize: Int,
    ): ValueAnimator {
        // The factor runs from 1 down or up to the target width's ratio. For example, if ivExp is
        // 100 px wide and expTargetWidth is 60, the factor goes from 1 to 0.6. A zero startView.width
        // makes the ratio non-finite.
        val animator = ValueAnimator.ofFloat(1f, endSize.toFloat() / startView.width)
        animator.repeatCount = 0
        animator.addUpdateListener {
            updateScaleFrame(actionView, startView, it)
        }
        return animator
    }

    /**
     * 创建点帧
     */
    private fun createPointAnimator(
        actionView: View,
        decorView: FrameLayout,
        endPosition: IntArray,
    ): ValueAnimator {
        // The start point is the copy's x and y, which createImageView set from the captured icon
        // position.
        val startPoint = PointF(actionView.x, actionView.y)
        val endPoint = PointF(endPosition[0].toFloat(), endPosition[1].toFloat())
        val pointAnim = ValueAnimator.ofObject(PointFEvaluator(), startPoint, endPoint)
        pointAnim.repeatCount = 0
        pointAnim.addUpdateListener { updatePointPosition(actionView, it) }
        pointAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Each copy is removed from the decor view when its own flight ends, so copies do
                // not pile up across the six waves.
                decorView.removeView(actionView)
            }
        })
        return pointAnim
    }

    /**
     * Start 飞入动画
     */
    private fun startFlyAnimation() {
        binding?.run {
            // Copies go into the activity's decor view, not the popup, so they can travel outside
            // the dialog to views on the host screen.
            val decorView = activity.window.decorView as FrameLayout
            val animatorList = ArrayList<Animator>()
            if ((expCount ?: 0) > 0) {
                val addIv = createImageView(R.mipmap.ic_anim_exp, expIconPosition)
                // Each reward adds a scale animator and a point animator, so a wave holds two or
                // four animators, all played together.
                decorView.addView(addIv, FrameLayout.LayoutParams(addIv.width, addIv.height))

                val scaleAnim = createScaleAnimator(addIv, ivExp, expTargetWidth)
                val pointAnim = createPointAnimator(addIv, decorView, expTargetPosition)
                animatorList.add(scaleAnim)
                animatorList.add(pointAnim)
            }
            if ((redAmount?.toFloat() ?: 0f) > 0f) {
                val addIv = createImageView(R.mipmap.ic_anim_red, redIconPosition)
                decorView.addView(addIv, FrameLayout.LayoutParams(addIv.width, addIv.height))

                val scaleAnim = createScaleAnimator(addIv, ivRed, redTargetWidth)
                val pointAnim = createPointAnimator(addIv, decorView, redTargetPosition)
                animatorList.add(scaleAnim)
                animatorList.add(pointAnim)
            }

            val animatorSet = AnimatorSet()
            // The finishing listener is attached only to the set started when flightCount is 5, the
            // fifth of six flights. It is the only set whose end runs the closing steps and
            // finishListener. The sixth flight starts about 150 ms later, and nothing waits for
            // its set.
            if (flightCount == 5) {
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        AppLog.d(
                            "AnswerReceiveAccountDialog",
                            "all_sports_animators_real_finished!",
                        )
                        // Listeners are cleared before dismiss() runs so this end callback cannot fire
                        // the finish logic twice.
                        animatorSet.removeAllListeners()
                        dismiss()
                        finishListener?.invoke()
                    }
                })
            }
            // The set's duration is applied to every child animator, so scale and movement both
            // take 158 ms and land at the same time.
            animatorSet.duration = 158
            // Acceleration makes the copies start slowly and speed up toward their targets.
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.playTogether(*animatorList.toTypedArray())
            animatorSet.start()
        }
    }

    /**
     * Start震动动画
     */
    private fun startShakeAnimation() {
        // Only the vertical scale changes, from 1 to 1.2 around the view's center, so the icon
        // stretches up and down.
        val shakeAnim = ScaleAnimation(
            1f,
            1f,
            1f,
            1.2f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        // Four repeats give five 50 ms passes in alternating directions, about 250 ms in all,
        // before onAnimationEnd fires.
        shakeAnim.repeatCount = 4
        shakeAnim.repeatMode = Animation.REVERSE
        shakeAnim.duration = 50

        shakeAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                AppLog.d(
                    "AnswerReceiveAccountDialog", "shake_animation_finished!"
                )
                // 依次播放飞入动画，累计六次后结束
                lifecycleScope.launch {
                    // flightCount is incremented before each flight, so startFlyAnimation sees 1
                    // through 6. The flights start about 150 ms apart, while each set runs 158 ms,
                    // so consecutive sets overlap slightly.
                    do {
                        ++flightCount
                        startFlyAnimation()
                        delay(150)
                    } while (flightCount < 6)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // The same Animation instance and listener are used for both icons, and only icons whose
        // reward is positive are shaken.
        binding?.run {
            if ((expCount ?: 0) > 0) {
                ivExp.startAnimation(shakeAnim)
            }

            if ((redAmount?.toFloat() ?: 0f) > 0f) {
                ivRed.startAnimation(shakeAnim)
            }
        }
    }
}
