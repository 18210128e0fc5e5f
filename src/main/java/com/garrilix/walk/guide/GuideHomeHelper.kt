/*
 * Runs the sequence of popups on the walking home screen for one Activity. startGuide either shows
 * the new-user red packet after a 200 ms delay or goes straight to showRewardFlow, and most close
 * or error paths of the red-packet dialogs end by calling showRewardFlow again. showRewardFlow
 * steps through flags kept in the companion object, so they outlive any one helper: gold red
 * packet first, then an RTA dialog event, then the walk flow event. Per-instance flags keep each
 * dialog to one show per helper, and SpUtils keys keep the new-user packet and guide overlay from
 * returning. release drops the delayed post and references and hands the helper to clearInstance.
 */
package com.garrilix.walk.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.bean.walk.AppUpdateEvent
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.event.GoldSource
import com.garrilix.common.event.GuideHomeEvent
import com.garrilix.common.event.GuideShowEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.NewUserDoubleRewardEvent
import com.garrilix.common.event.RtaDialogEvent
import com.garrilix.common.event.WalkFlowEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NewUserAdApi
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialog.RandomTxDialog
import com.garrilix.walk.dialog.RedPacketDialogFragment
import com.garrilix.walk.dialogk.KNewUserRedPacketDialog
import com.garrilix.walk.home.model.RedRewardModel
import com.garrilix.walk.home.model.SignupRequest
import com.garrilix.walk.reward.dialog.GoldRedDialog
import com.garrilix.walk.reward.fragment.RedRewardResultFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityUtils
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.CloseDialogHelper
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.RequestCallback
import unnamed.SpUtils
import unnamed.UserManager

/**
 * 走路首页弹窗/引导流程管理
 */
class GuideHomeHelper private constructor(activity: Activity) {

    /**
     * The companion is the holder built from the private constructor; its flags are static, so
     * release and clearInstance reset none of them, and a later helper for another Activity skips
     * the gold red packet and RTA step already passed in this process.
     */
    companion object : SingletonHolder<GuideHomeHelper, Activity>(::GuideHomeHelper) {
        /**
         * One Gson shared by both result-launch paths, created on first use.
         */
        private val gson by lazy { Gson() }

        var redPacketFlowDone = false
            private set
        // 金币红包是否已展示过
        private var goldRedShown = false
        // RTA流程是否已展示过
        private var rtaFlowShown = false
        // 已发出RTA弹窗事件，下次进入流程时直接走路流程
        private var pendingRtaFlow = false
        // 当前显示的新人红包Popup (held weakly: a closed popup and its Activity are not kept)
        private var currentPopup: BasePopupView? by KWeakReference()

        /**
         * 设置RTA流程是否已展示
         */
        fun setRtaFlowShown(shown: Boolean) {
            // Passing true makes showRewardFlow skip the RTA branch; false lets it fire again,
            // unless pendingRtaFlow is still set, since that flag is checked first.
            rtaFlowShown = shown
        }

        /** 引导蒙层是否未展示过 */
        fun isGuideNotShown(): Boolean =
            !SpUtils.getBoolean("KEY_WALK_HOME_SHOW_GUIDE", false)
    }

    /**
     * Nullable so release can drop it; the public methods check it with
     * ActivityUtils.isActivityValid before using activity!!.
     */
    var activity: Activity? = activity
        private set

    private val TAG = "GuideHomeHelper"

    /**
     * Main-looper handler for the delayed new-user dialog; release clears its queue so the dialog
     * cannot open after teardown.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var started = false

    /** 新人翻倍红包信息 */
    private var redPacketBean: RedPacketBean? = null
    /**
     * Once-per-helper flags; unlike the companion flags they start false with each new helper.
     */
    private var limitedDialogShown = false
    private var newUserDialogShown = false
    private var randomTxDialogShown = false

    /**
     * 开始引导流程
     */
    fun startGuide() {
        // Only the first call per helper runs, whichever branch it took.
        if (started) return
        started = true
        GuideMainUtils.markStarted()
        // 延迟200ms弹新人红包
        val userData = AppConfigHolder.appConfigBean.userData
        // All four must hold: user data present, isNew non-zero, KEY_NEW_USER_RED not yet written,
        // and is_view_nuser_red exactly "1". showNewUserDialog writes the key and zeroes isNew, so
        // this branch fires once.
        if (userData != null
            && userData.isNew != 0
            && !SpUtils.getBoolean("KEY_NEW_USER_RED", false)
            && TextUtils.equals(AppConfigHolder.appConfigBean.is_view_nuser_red, "1")) {
            EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY, "count_show_new_user_red")
            // userData is read from AppConfigHolder again when the post runs, not captured now.
            handler.postDelayed({ showNewUserDialog(AppConfigHolder.appConfigBean.userData) }, 200L)
        } else {
            showRewardFlow()
        }
    }

    /**
     * 显示奖励流程：金币红包 → RTA弹窗 → 走路流程
     */
    fun showRewardFlow() {
        // 根据条件显示金币红包或进入后续流程
        val appConfigBean = AppConfigHolder.appConfigBean
        // goldRedShown is set before the dialog opens, so the recursive calls from its close
        // callback fall through to the later steps. Example: show_sign_reward 0 with RTA enabled
        // gives the gold dialog, then RtaDialogEvent on the second call, then WalkFlowEvent on the
        // third.
        if (!goldRedShown && appConfigBean.show_sign_reward == 0 && activity != null) {
            goldRedShown = true
            GoldRedDialog.show(activity!!, {
                // 关闭金币红包弹窗后继续流程
                val config = AppConfigHolder.appConfigBean
                // A value of 1 puts CloseDialogHelper between closing the gold dialog and the next
                // step.
                if (config.show_splash_close_gold == 1) {
                    CloseDialogHelper.show(activity, "关闭金币红包弹窗") {
                        showRewardFlow()
                    }
                } else {
                    showRewardFlow()
                }
            }, { result: RedRewardResultBean ->
                var resultStr = ""
                // A serialization failure leaves resultStr empty; the result screen still
                // launches.
                runCatching {
                    resultStr = gson.toJson(result)
                }.onFailure { it.printStackTrace() }
                val bundle = Bundle()
                bundle.putString("reward_take_red_result", resultStr)
                // Type 2 marks the gold red packet result; fetchNewUserRedReward uses 1 for the
                // new-user packet.
                bundle.putInt("from_type_reward_result", 2)
                BaseReplaceFragmentActivity.launch(
                    RedRewardResultFragment(), activity, bundle
                )
            })
            // Returns so the RTA or walk step waits for the gold dialog's close callback.
            return
        }

        // pendingRtaFlow wins over rtaFlowShown: the call after RtaDialogEvent posts the walk flow
        // once and clears it, and later calls reach the else branch because rtaFlowShown stays
        // true.
        if (pendingRtaFlow) {
            // 从RTA关闭回调进来，执行走路流程
            pendingRtaFlow = false
            EventBus.getDefault().post(WalkFlowEvent(true, true))
        } else if (!rtaFlowShown
            && !appConfigBean.isRta_is_tx()
            && appConfigBean.isZfb_rta_switch()
        ) {
            // RTA流程未完成，展示RTA弹窗
            rtaFlowShown = true
            // Set together with the event so the next call posts the walk flow instead of another
            // RTA event.
            pendingRtaFlow = true
            EventBus.getDefault().post(RtaDialogEvent())
        } else {
            EventBus.getDefault().post(WalkFlowEvent(true, true))
        }
    }

    /**
     * 显示限时活动弹窗
     */
    fun showLimitedActivityDialog(launcher: ActivityResultLauncher<Intent>?) {
        // Shown once per helper.
        if (!ActivityUtils.isActivityValid(activity) || limitedDialogShown) return
        limitedDialogShown = true

        val builder = createPopupBuilder(activity!!)
        // Full-width popup with no vertical offset.
        builder.offsetY(0)
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!))

        val popupView = LimitedActivityDialog(activity!!, object : LimitedActivityDialog.OnDialogListener {
            override fun onClose() {
                // Writing this key makes isGuideNotShown return false from now on; sign-up writes
                // it too.
                SpUtils.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                // 关闭后检查是否已看过引导蒙层
                if (GuideMainUtils.isGuideShown()) {
                    EventBus.getDefault().post(GuideShowEvent(true))
                } else {
                    EventBus.getDefault().post(GuideHomeEvent(true))
                }
            }

            override fun onSignUp() {
                // 立即报名
                SpUtils.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
                SignupRequest(object : RequestCallback<SignupActivityBean.Result> {
                    override fun onSuccess(result: SignupActivityBean.Result?, errCode: Int) {
                        // Success needs a non-null result whose bm_is_success is anything but "0";
                        // a null result or "0" shows the same toast as a request error.
                        if (result != null && result.getBm_is_success() != "0") {
                            // Status 2 is written into the cached user data first; with a null
                            // launcher the page is not opened, but the status and the signed-up
                            // flag are still set.
                            AppConfigHolder.appConfigBean.userData?.setBmCgStatus(2)
                            // 跳转到答题报名页
                            launcher?.launch(Intent(activity, AnswerQYActivity::class.java))
                            GuideMainUtils.setSignedUp(true)
                        } else {
                            ToastHelper.showToast("报名失败!")
                        }
                    }

                    override fun onError(errMsg: String?, errCode: Int) {
                        ToastHelper.showToast("报名失败!")
                    }
                }).execute()
            }

            override fun onRuleClick() {
                val ruleUrl = AppConfigHolder.appConfigBean.ctivity_rules_link
                // A null or empty rule link shows a toast instead of opening WebActivity.
                if (!TextUtils.isEmpty(ruleUrl)) {
                    val intent = Intent(activity!!, WebActivity::class.java)
                    val bundle = bundleOf(
                        "web_url" to ruleUrl,
                        "web_titlebar_bg_is_alpha" to true
                    )
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                } else {
                    ToastHelper.showToast("暂无链接")
                }
            }
        })

        // asCustom attaches the builder's settings to the view, so it must run before show.
        builder.asCustom(popupView)
        popupView.show()
    }

    /**
     * 显示随机提现弹窗
     */
    fun showRandomTxDialog(callback: (Int) -> Unit) {
        if (!ActivityUtils.isActivityValid(activity) || randomTxDialogShown) return
        randomTxDialogShown = true

        // Persistent show count, bumped before the dialog opens: a stored 0 becomes 1 on the first
        // show.
        SpUtils.putInt(
            "SHOW_RANDOM_TX_DIALOG_COUNT",
            SpUtils.getInt("SHOW_RANDOM_TX_DIALOG_COUNT", 0) + 1
        )
        val builder = createPopupBuilder(activity!!)
        // Narrower than the screen width by DensityUtils.dp(56).
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!) - DensityUtils.dp(56))

        val popupView = RandomTxDialog(activity!!, callback)
        builder.asCustom(popupView)
        popupView.show()
    }

    /**
     * 显示新用户获得奖励弹窗
     */
    fun showNewUserEarnDialog(bean: RedPacketBean?) {
        if (!ActivityUtils.isActivityValid(activity)) return
        // Kept on the helper so the callback reads the gold amount after the fragment closes.
        redPacketBean = bean
        AppLog.d("NewUserToAds ", "---新用户获得奖励，红包弹窗---")
        val redPacketDialog = RedPacketDialogFragment.newInstance()
        // The Activity must be a FragmentActivity here; the cast throws otherwise.
        redPacketDialog.show((activity!! as FragmentActivity).getSupportFragmentManager(), "RedPacketDialog", redPacketBean)
        // Result 1 posts the gold event and ends without showRewardFlow; any other value leads on
        // to the reward flow.
        redPacketDialog.setCallback { result ->
            if (result == 1) {
                // 领取翻倍红包，直接展示金币动画
                Log.e("666666", "领过新人翻倍-展示金币动画-111")
                // A missing bean or amount sends "0".
                val gold = redPacketBean?.hongbao_gold ?: "0"
                EventBus.getDefault().post(NewUserDoubleRewardEvent(
                    true,
                    gold,
                    GoldSource.NEWER_DOUBLE_RED
                ))
            } else {
                // 关闭：按开关展示广告后进入奖励流程
                val appConfig = AppConfigHolder.appConfigBean
                // With no ad_cddn_list the switch defaults to 1, so the interstitial is shown.
                val interadSwitch = if (appConfig.ad_cddn_list != null)
                    appConfig.ad_cddn_list.gbfbhb_cqp_switch else 1
                if (interadSwitch == 1) {
                    // showRewardFlow is passed as both trailing callbacks, so the flow resumes on
                    // either path the ad helper takes.
                    ADHelper.showInterstitialAd(activity, 24004,
                        null, {
                            showRewardFlow()
                        }, {
                        showRewardFlow()
                    })
                } else {
                    showRewardFlow()
                }
            }
        }
    }

    // ==================== 内部方法 ====================

    private fun showNewUserDialog(userDataBean: AppConfigBean.UserData) {
        // reportShow is sent only after the validity and once-per-helper checks pass.
        if (!ActivityUtils.isActivityValid(activity) || newUserDialogShown) return
        NewUserAdApi().reportShow(null)
        newUserDialogShown = true
        AppLog.d("NewUserToAds ", "---显示新人红包弹窗---")

        val builder = createPopupBuilder(activity!!)
        builder.maxWidth(ScreenUtils.getScreenWidth(activity!!))

        val popupView = KNewUserRedPacketDialog(activity!!, userDataBean) { result ->
            if (result == 1) {
                showNewUserRewardOrAd(userDataBean)
            } else {
                AppLog.d("NewUserToAds ", "---关闭新人红包弹窗---")
                // AppUpdateEvent goes out on close only when nuser_double_red_packet is 0.
                if (AppConfigHolder.appConfigBean.nuser_double_red_packet == 0) {
                    EventBus.getDefault().post(AppUpdateEvent(true, ""))
                }
                val config = AppConfigHolder.appConfigBean
                // With show_splash_close_nuser set to 1, the closing interstitial (CloseDialogHelper)
                // shows first and the reward flow continues from its callback.
                if (config.show_splash_close_nuser == 1) {
                    CloseDialogHelper.show(activity, "关闭新人红包弹窗") {
                        showRewardFlow()
                    }
                } else {
                    showRewardFlow()
                }
            }
        }
        builder.asCustom(popupView)
        popupView.show()
        // Stored weakly in the companion so fetchNewUserRedReward can dismiss it when the reward
        // request returns.
        currentPopup = popupView

        // 标记已展示
        SpUtils.putBoolean("KEY_NEW_USER_RED", true)
        AppConfigHolder.appConfigBean.setNewConfig(false)
        AppConfigHolder.appConfigBean.userData?.setIsNew(0)
    }

    /**
     * Back press and outside touches do not dismiss, so each popup closes only through its own
     * callbacks; destroy-on-dismiss discards the view after closing.
     */
    private fun createPopupBuilder(activity: Activity): XPopup.Builder {
        return XPopup.Builder(activity)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .isRequestFocus(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(false)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
    }

    private fun showNewUserRewardOrAd(userDataBean: AppConfigBean.UserData) {
        // With the ad switch off the reward is fetched at once; with it on, only the rewarded
        // video's success callback fetches it, and no other path here continues the flow.
        if (!userDataBean.nuser_ad_switch) {
            fetchNewUserRedReward()
        } else {
            AppLog.d("NewUserToAds ", "---显示新人红包弹窗，激励视频---")
            val newPresenter = RewardSingleNewPresenter.create(activity!!)
            newPresenter.setAutoLoad(true)
            newPresenter.showRewardSingle(activity!!, LoginPositions.NEW_USER_REWARD, object : RewardSingleNewPresenter.RewardSuccessListener {
                override fun success() {
                    fetchNewUserRedReward()
                }
            })
        }
    }

    private fun fetchNewUserRedReward() {
        val request = RedRewardModel(object : RequestCallback<RedRewardResultBean?> {
            override fun onSuccess(data: RedRewardResultBean?, errCode: Int) {
                val vw = currentPopup
                // Dismisses only a popup still held and showing; a collected or already closed one
                // is skipped.
                if (vw != null && vw.isShow) {
                    vw.dismiss()
                }

                // Null data ends here with the popup closed and neither the result screen nor the
                // reward flow started.
                if (data == null) return
                SpUtils.putBoolean("KEY_NEW_USER_RED", true)

                var resultStr = ""
                try {
                    resultStr = gson.toJson(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bundle = Bundle()
                bundle.putString("reward_take_red_result", resultStr)
                // Type 1 marks the new-user packet result.
                bundle.putInt("from_type_reward_result", 1)
                BaseReplaceFragmentActivity.launch(
                    RedRewardResultFragment(), activity, bundle
                )
            }

            // Unlike a null success, an error goes on to the reward flow.
            override fun onError(errMsg: String, errCode: Int) {
                AppLog.e(TAG, "errMsg = $errMsg")
                val vw = currentPopup
                if (vw != null && vw.isShow) {
                    vw.dismiss()
                }
                // 红包领取失败 -> 进入奖励流程
                showRewardFlow()
            }
        })
        // The request carries the current user token.
        request.request(UserManager.getInstance().token)
    }

    fun release() {
        // Drops the pending 200 ms new-user post; the companion flags are left as they are.
        handler.removeCallbacksAndMessages(null)
        activity = null
        currentPopup = null
        clearInstance(this)
    }
}
