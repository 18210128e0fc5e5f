/*
 * A full-screen popup that plays a Lottie animation once when the app starts. It darkens the
 * screen behind it and records a preference flag as soon as it is created. When the animation ends
 * it dismisses itself and, if the click check passes, opens ZfbNineLotteryFragment in the activity
 * it was built with. The binding is created in onCreate and used again in onDismiss to stop the
 * animation.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryAnimBinding
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.SpUtils

/**
 * 启动App时展示的九宫格抽奖动画弹框
 */
@SuppressLint("ViewConstructor")
class NineLotteryAnimDialog(private val activity: Activity) : FullScreenPopupView(activity) {

    /**
     * This stays null until onCreate binds the content view. It also stays null if binding fails,
     * and then no animation plays.
     */
    var binding: DialogNineLotteryAnimBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_anim
    }

    override fun getMaxWidth(): Int {
        // The maximum width is the full screen width, so the popup is not narrowed.
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    override fun onDismiss() {
        super.onDismiss()
        // This stops the animation when the popup closes by any route.
        binding?.lottieView?.cancelAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            // Writing the modified attributes back and adding FLAG_DIM_BEHIND makes the window
            // apply a 0.7 dim.
            dialog?.window?.attributes!!.let {
                it.dimAmount = 0.7f
                dialog?.window?.attributes = it
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        // The flag is written before the animation plays, so it is set even if the popup closes
        // early.
        SpUtils.put("is_start_app_show_nine_lottery", true)

        binding = DataBindingUtil.bind<DialogNineLotteryAnimBinding>(contentView).also {
            it?.apply {
                lottieView.let {
                    // Without looping, onAnimationEnd fires once and drives the single navigation.
                    it.loop(false)
                    it.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            Log.e("LotteryAnim", "动画结束")

                            // The popup is dismissed first, so it closes even when the click check
                            // below blocks navigation.
                            dismiss()
                            // If ClickUtils.isValidClick() returns false, the popup is gone but no
                            // fragment opens.
                            if (!ClickUtils.isValidClick()) {
                                return
                            }
                            BaseReplaceFragmentActivity.replaceFragment(
                                ZfbNineLotteryFragment(),
                                activity
                            );
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    it.playAnimation()
                }
            }
        }
    }
}
