/*
 * Shows a full-height popup that offers a gold red packet, claimed by watching a rewarded video,
 * next to a native feed ad. The companion show() builds each instance, tracks one in currentPopup
 * and shares one lazily created view model. onShow requests the reward and may start a countdown
 * that opens the video by itself, and the button clicks stop that countdown through canClose. A
 * posted claim result goes to takeSuccessListener, is then cleared, and the popup is dismissed.
 */
package com.garrilix.walk.reward.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogGoldRedBinding
import com.garrilix.walk.reward.viewmodel.GoldRedViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.NativeFeedBean
import unnamed.AppConfigHolder

/**
 * @Description: 金币红包弹窗
 */
@SuppressLint("ViewConstructor")
class GoldRedDialog private constructor(
    private val activity: Activity,
    private val closeListener: () -> Unit,
    private val takeSuccessListener: (RedRewardResultBean) -> Unit
) :
    CenterPopupView(activity) {
    private var binding: DialogGoldRedBinding? = null

    /**
     * Written on the main thread and read by the countdown loop on an IO thread; true stops the
     * countdown.
     */
    @Volatile
    private var canClose = true

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gold_red
    }

    override fun getPopupHeight(): Int {
        return ScreenUtils.getScreenHeight(activity)
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        ADHelper.showNativeFeedAd(activity,binding?.adContainer,NativeFeedBean(true, "金币红包弹窗", ""))
        binding?.run {
            click = ClickListener()
            //按钮缩放动画
            btnWatchVideo.animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        }
        observeViewModel()
    }

    override fun onShow() {
        super.onShow()
        // Asks the shared view model for the reward every time the popup shows, not only on
        // creation.
        vm.requestRedReward()
        binding?.tvAdTip?.run {
            text = "观看视频广告领取"
            visible()
        }
        startCountDown()
    }

    /**
     * 点击监听
     */
    inner class ClickListener {
        fun onCloseClick() {
            canClose = true
            closeListener.invoke()
            dismiss()
        }

        fun onWatchVideoClick() {
            if (!ClickUtils.isValidClick()) return
            // Stops a running countdown so it cannot open a second video after this click.
            canClose = true
            binding?.tvAdTip?.gone()
            seeRewardVideo()
        }
    }

    companion object {
        private var currentPopup: BasePopupView? = null
        /**
         * Lives in the companion, so every dialog instance observes the same view model and its
         * result outlives a dismissed popup.
         */
        private val vm by lazy { GoldRedViewModel() }

        /**
         * 展示弹窗
         * @param activity 界面
         */
        fun show(
            activity: Activity,
            closeListener: () -> Unit,
            takeSuccessListener: (RedRewardResultBean) -> Unit
        ) {

            val popupView = currentPopup
            // Dismisses the popup still on screen, so only the newest one opened here stays
            // visible.
            if (popupView != null && popupView.isShow) {
                popupView.dismiss()
            }

            val builder = DialogUtils.createPopupBuilder(activity)
                .maxWidth(ScreenUtils.getScreenWidth(activity))
                .maxHeight(ScreenUtils.getScreenHeight(activity))

            val dialog = GoldRedDialog(activity, closeListener, takeSuccessListener)
            builder.asCustom(dialog)
            dialog.show()
            currentPopup = dialog
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the reference only when it still points here, so an older popup that detaches
        // after a newer show() keeps the newer one tracked.
        if (currentPopup === this) currentPopup = null
    }

    /**
     * 监听红包领取结果
     */
    private fun observeViewModel() {
        //监听红包领取结果
        vm.getRewardResult().observe(this) {
            if (activity.isDestroyed) return@observe
            if (null != it) {
                takeSuccessListener.invoke(it)
                // Resets the shared result because LiveData replays its last value to a new
                // observer, which would hand an old reward to the next dialog.
                vm.getRewardResult().value = null
                dismiss()
            }
        }

    }

    /**
     * 开始倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        val wtime = AppConfigHolder.appConfigBean.userData?.nuser_red_time ?: 0
        // A missing or non-positive time leaves canClose as it was and shows no countdown.
        if (wtime <= 0) return
        var countdownTime = wtime
        canClose = false
        binding?.run {
            tvAdTip.apply {
                text = "观看视频广告领取($countdownTime" + "S后自动打开)"
                visible()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    if (canClose) break
                    delay(1000)
                    countdownTime--
                    withContext(Dispatchers.Main) {
                        if (canClose) return@withContext
                        if (countdownTime >= 0) {
                            tvAdTip.apply {
                                text = "观看视频广告领取($countdownTime" + "S后自动打开)"
                                visible()
                            }
                            // For a time of 3 the label reads 3, 2, 1, then 0 and the video opens;
                            // since this does not set canClose, one more tick reaches -1, and the
                            // else branch hides the tip and ends the loop.
                            if (countdownTime == 0 && !canClose) {
                                seeRewardVideo()
                            }
                        } else {
                            canClose = true
                            tvAdTip.gone()
                        }
                    }
                }
            }
        }
    }

    /**
     * 观看激励视频
     */
    private fun seeRewardVideo() {
        ADHelper.showRewardSingle(activity,1099) { code ->
            if (code == 1099) {
                // Claims only when the callback code equals the value passed in; any other code
                // leaves the reward unclaimed.
                vm.claimAfterVideo()
            }
        }
    }
}
