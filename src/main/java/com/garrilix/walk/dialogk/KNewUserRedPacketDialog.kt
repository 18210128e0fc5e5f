/*
 * Shows a centered new-user red packet popup whose amount, ad-icon switch and auto-claim countdown
 * all come from the user data bean. onCreate reads those values into fields, fills the amount,
 * wires the close and watch buttons and builds the first label. onShow makes the close button
 * visible, after three seconds for logged-in users and at once otherwise, and starts the countdown
 * when its switch is on. The close button reports 0 to the callback, while the watch button and
 * the countdown reaching zero both report 1. onDismiss cancels the timer so no tick reaches the
 * callback after the popup is gone.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.AdConfig
import unnamed.ActivityUtils
import unnamed.ClickCallback
import unnamed.EventTracker
import unnamed.LoginHelper
import unnamed.SpUtils

@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog(
    private val activity: Activity,
    private val userDataBean: AppConfigBean.UserData,
    private val callback: ClickCallback<Int, Unit>
) : BaseCenterPopupView(
    activity
) {

    private var mCloseView: ImageView? = null
    private var mCountDownTv: TextView? = null
    /**
     * Seconds left before auto-claim, seeded from nuser_red_time in onCreate and lowered by one on
     * each timer tick.
     */
    private var mCountDownSeconds: Int = 0
    /**
     * Created at most once while non-null, because startCountDown checks for null; only onDismiss
     * clears it.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * 新人气红包广告奖励开关,true开
     */
    private var mIsShowAdIc: Boolean = false

    /**
     * 页面停留自动领取红包开关 1表示开，其它为关
     */
    private var mIsOpenCountDown: Boolean = false


    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_k

    override fun onDismiss() {
        super.onDismiss()
        // Without this cancel, a running timer could still call callback with 1 after the popup is
        // dismissed.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // These three flags must be set before the drawable setup and updateButtonText below,
        // which both read them.
        mIsShowAdIc = userDataBean.nuser_ad_switch
        mCountDownSeconds = userDataBean.nuser_red_time
        mIsOpenCountDown = userDataBean.nuserRedSwitch == 1
        mCloseView = findViewById(R.id.closeIv)
        val watchBtn = findViewById<TextView>(R.id.watch_video)
        val tv_price = findViewById<TextView>(R.id.coin_tv)
        mCountDownTv = findViewById<TextView>(R.id.countDownTv)
        ADHelper.showFeedAdSmall(
            activity, findViewById(R.id.flAd), AdConfig(
                posName = "新人红包弹窗"
            )
        )
        mCloseView?.setOnClickListener {
            EventTracker.instance.trackEvent(
                AppConfig.instance, "15_cdyb_mdsj"
            )
            callback.invoke(0)
            dismiss()
        }
        watchBtn.setOnClickListener {
            EventTracker.instance.trackEvent(
                AppConfig.instance, "14_cdyb_mdsj"
            )

            // Stopping the timer keeps the countdown from reporting a second claim after this
            // manual one; the popup stays open, so closing it is left to the caller.
            mCountDownTimer?.cancel()
            mCountDownTv?.text =
                "${if (mIsShowAdIc) "观看视频广告领取奖励" else ""}${if (mIsOpenCountDown) "(自动领取中...)" else ""}"
            callback.invoke(1)
        }
        // When the amount is empty, coin_tv keeps its layout text; otherwise "0.3" becomes "0.3元"
        // with only the 元 at 27dp.
        if (userDataBean.nuser_red_money.isNotEmpty()) {
            val newString = SpannableStringBuilder()
            val s = SpannableString("元")
            val textSizeSpan = AbsoluteSizeSpan(27, true)
            s.setSpan(textSizeSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            newString.append(userDataBean.nuser_red_money)
            newString.append(s)
            tv_price.text = newString
        }
        watchBtn.animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        SpUtils.put("KEY_SHOW_GUIDE", false)
        // The reward video presenter is only prepared for logged-out users.
        if (!LoginHelper.isLogin()) {
            //初始化激励视频
            RewardXrhlSinglePresenter.singletonHolder.init(activity)
        }
        EventTracker.instance.trackEvent(
            AppConfig.instance, "13_cdyb_mdsj"
        )


        var drawable: Drawable? = null
        if (mIsShowAdIc) {
            drawable = AppCompatResources.getDrawable(activity, R.drawable.newer_red_ic_ad)
            // Bounds must be set by hand because setCompoundDrawablesRelative uses whatever bounds
            // the drawable already has.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        // A null drawable clears any start icon, so with the ad switch off the button shows text
        // only.
        watchBtn.setCompoundDrawablesRelative(drawable, null, null, null)
        watchBtn.gravity = if (mIsShowAdIc) Gravity.CENTER_VERTICAL else Gravity.CENTER
        updateButtonText()
    }
    /**
     * With both switches on and 5 seconds left this gives "观看视频广告领取(5秒后自动领取)"; with both off the
     * text is empty and the label is set to GONE.
     */
    private fun updateButtonText() {
        var text = if (mIsShowAdIc) "观看视频广告领取" else ""
        if (mIsOpenCountDown) {
            if (mCountDownSeconds > 0) {
                text += "(${mCountDownSeconds}秒后自动领取)"
            }
        }
        mCountDownTv?.let {
            it.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
            it.text = text
        }
    }

    override fun onShow() {
        super.onShow()
        if (LoginHelper.isLogin()) {
            // The coroutine can outlive the popup, so the activity is checked on the main thread
            // before the view is touched.
            GlobalScope.launch {
                delay(3000)
                withContext(Dispatchers.Main) {
                    if (ActivityUtils.isActivityValid(activity)) {
                        mCloseView?.visible()
                    }
                }
            }
        } else {
            mCloseView?.visible()
        }

        if (mIsOpenCountDown) {
            // onShow can run again on a later showing; the null check in startCountDown stops a
            // second timer from starting while one exists.
            startCountDown()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        if (!ActivityUtils.isActivityValid(activity)) {
            return // 如果Activity不存活，则不需要做任何事
        }

        if (mCountDownTimer == null) {
            mCountDownTv?.visible()
            // The timer length is effectively unbounded, so it only stops through cancel();
            // mCountDownSeconds, not millisUntilFinished, drives the countdown. If mCountDownSeconds starts at
            // 0 or below, it never equals 0 after the decrement, so no auto-claim fires and the
            // timer keeps ticking until onDismiss cancels it.
            mCountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Starting from 3, ticks give 2 and 1, which update the label, and then 0,
                    // which claims.
                    mCountDownSeconds--
                    mCountDownTv?.visible()
                    if (mCountDownSeconds == 0) {
                        // 当倒计时减到0时执行领取逻辑
                        mCountDownTv?.text = "观看视频广告领取(自动领取中...)"
                        callback.invoke(1)
                        // After cancel the field stays non-null, so a later onShow will not
                        // restart the countdown until onDismiss clears it.
                        cancel()
                    } else if (mCountDownSeconds >= 0) {
                        // 在倒计时大于等于0时更新UI
                        mCountDownTv?.text =
                            "${if (mIsShowAdIc) "观看视频广告领取" else ""}($mCountDownSeconds" + "秒后自动领取)"
                    }
                }

                override fun onFinish() {
                    // 当倒计时完全结束时调用
                }
            }.start()
        }
    }

}
