/*
 * Binds the home header item of a multitype RecyclerView list from NewHomeMainUserInfo. It fills
 * the charge-reward text and reward timer, the battery view, an app-promotion ViewFlipper, the
 * gold count, up to four corner task slots and the guide animations. The ViewHolder owns the
 * views, click dispatch, the lucky red packet countdown and a Handler that ticks the charge reward
 * stored in HomeStepPresenter.chargeRewardLiveData. The companion fields lmkPosition,
 * mainGuideShowing and layoutRect are shared by all binder and holder instances. onBindViewHolder
 * sets lmkPosition, which the holder's guide observer and guide-touch handler later read. The
 * holder registers for EventBus and guide LiveData only while its countdown view is attached.
 */
package com.garrilix.walk.home.view.binder

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.countdownview.CountdownView

import com.airbnb.lottie.LottieAnimationView
import com.hjq.shape.layout.ShapeLinearLayout
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GuideTouchEvent
import com.garrilix.common.bean.walk.HomeListCornersEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.JumpAppDataBean
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.GuideHomeEvent
import com.garrilix.common.event.LimitRedEvent
import com.garrilix.common.event.RandomTaskEvent
import com.garrilix.common.event.SignClickEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.receiver.BatteryChangingReceiver
import com.garrilix.common.utils.AppInstallUtils
import com.garrilix.common.utils.AppJumpUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.RomUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.TuiAAdTaskWrapper
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemAppFlowBinding
import com.garrilix.walk.databinding.MainChargeItemLayoutBinding
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.view.HomeBatteryView
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.MoneyUtils
import com.garrilix.walk.utils.NetworkUtils
import com.garrilix.walk.utils.TimeFormatUtils
import com.garrilix.walk.utils.WalkUtils

import kotlin.math.max

import me.drakeet.multitype.ItemViewBinder
import me.hgj.jetpackmvvm.ext.util.layoutInflater
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppDownloader
import unnamed.AppLog
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.FlowTopListener
import unnamed.GoldCallback
import unnamed.ImageLoader
import unnamed.SafeRunnable
import unnamed.SpUtils
import unnamed.ThreadHelper
import unnamed.UserManager
import unnamed.onClick

/**
 * One binder per list; mContext is used for strings, dialogs, downloads and receiver registration,
 * mPresenter gets changeStatus() on each charging change, and mFlowTopListener is handed to every
 * bound holder.
 */
class MainChargeItemViewBinder(
    private val mContext: Context,
    private val mPresenter: HomeStepPresenter,
    private val mFlowTopListener: FlowTopListener
) : ItemViewBinder<NewHomeMainUserInfo, MainChargeItemViewBinder.ViewHolder>() {

    /**
     * Last AppDownloader taken in startAppDownload; clickAppGuide reads its isRunning to refuse a
     * second download, and it stays null until the first download starts.
     */
    private var downloadTask: AppDownloader? = null

    /**
     * One receiver per binder, registered on each item attach and unregistered on detach; its
     * listener is replaced on every attach, so it drives the most recently attached holder.
     */
    private val batteryChangingReceiver: BatteryChangingReceiver by lazy {
        BatteryChangingReceiver()
    }

    /**
     * Removed from appViewModel.batteryStatus and reset to null on detach whenever it is set.
     */
    private var chargeObserver: Observer<Boolean>? = null
    /**
     * Per binder instance, so the delayed MainGuideEvent in onBindViewHolder is posted once per
     * binder, not once per bind.
     */
    private var firstBind = true
    /**
     * Ensures the "cashicon-show" event is tracked at most once per binder, however often a
     * "zfblxj" slot is rebound.
     */
    private var cashIconEventSent = false

    companion object {
        /**
         * Written by the holder's mainGuideObserver; while it is true, onBindViewHolder stops the
         * shake that bindTaskSlot just restarted on the lmk slot.
         */
        private var mainGuideShowing = false
        /**
         * Zero-based taskSlots index of the first "lmkhb" task, or -1 when there is none. For
         * example, a task with position 3 gives 2. getOrNull(-1) returns null, so readers do
         * nothing while it is -1.
         */
        var lmkPosition = -1
        /**
         * Window-space bounds of withdrawLay, widened by 22dp to the left; computeLayoutRect fills
         * it only while it is empty, so the first measured layout wins for every instance.
         */
        val layoutRect = RectF()
    }

    /**
     * Null-tolerant clearAnimation, used before restarting the shared shake animation.
     */
    private fun clearViewAnimation(view: View?) {
        view ?: return
        view.clearAnimation()
    }

    /**
     * Handles the button on one promotion page and takes one of three paths. An installed app is
     * launched. On a Xiaomi, Huawei, Oppo or Vivo device whose matching online_* flag is true, the
     * click goes to AppJumpUtils.jump. Otherwise the app is downloaded after a confirm dialog. A
     * null jumpAppData becomes an empty package name and link, and appId falls back to 0.
     */
    private fun clickAppGuide(holder: ViewHolder, view: View, jumpAppData: JumpAppDataBean?) {
        val packageName = jumpAppData?.pkg_name ?: ""
        val downLink = jumpAppData?.down_link ?: ""
        val appId = jumpAppData?.yd_app_id
        if (AppInstallUtils.isAppInstalled(packageName)) {
            // Drops the clicked page from the flipper for this binding; the next bind rebuilds
            // every page from jump_app_data.
            holder.vfAppFlow.removeView(view)
            AppInstallUtils.launchApp(packageName, appId ?: 0)
        } else {
            // && binds tighter than ||, so each line is one ROM check paired with its own flag.
            if (RomUtils.isXiaomi() && jumpAppData?.online_xiaomi == true
                || RomUtils.isHuawei() && jumpAppData?.online_huawei == true
                || RomUtils.isOppo() && jumpAppData?.online_oppo == true
                || RomUtils.isVivo() && jumpAppData?.online_vivo == true
            ) {
                AppJumpUtils.jump(mContext, packageName, downLink)
            } else {
                // A context that is not an Activity casts to null, so this check lets it through.
                if ((mContext as? Activity)?.isDestroyed == true) {
                    return
                }
                // Null downloadTask (no download yet) counts as not running.
                val downloadRunning = downloadTask?.isRunning == true
                if (downloadRunning) {
                    ToastHelper.showToast("请等待上个下载完成")
                    return
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastHelper.showToast("当前网络不可用")
                    return
                }
                // The download starts only once the user confirms in the dialog.
                DialogUtils.showConfirm(mContext, "确定下载该app?") {
                    startAppDownload(jumpAppData)
                }
            }
        }
    }

    /**
     * Starts a download of flowItem's down_link under a fixed file name with the notification off.
     * An empty or null link only shows a toast. isRunning is checked again here because another
     * download can start between showing the dialog and its confirmation.
     */
    private fun startAppDownload(flowItem: JumpAppDataBean?) {
        if (TextUtils.isEmpty(flowItem?.down_link)) {
            ToastHelper.showToast("下载链接为空！")
            return
        }
        downloadTask = AppDownloader.getInstance(mContext)
        val downloadRunning = downloadTask?.isRunning == true
        if (downloadRunning) {
            return
        }
        downloadTask?.apply {
            setFileName("能量充电.apk")
            setDownloadUrl(flowItem?.down_link)
            setShowNotify(false)
            setDescription(flowItem?.desc)
            setIcon(R.mipmap.ic_launcher)
            start()
        }
    }

    /**
     * Shakes a slot view 15px down and back every 500ms, repeating forever. The holder lazily
     * creates one TranslateAnimation that all four slots share. The animation is restarted only
     * when the view is not already running that shared, started and unfinished animation, so
     * repeated binds do not jump a shake back to its start.
     */
    private fun startShakeAnimation(holder: ViewHolder?, v: View?) {
        if (v == null) {
            return
        }
        if (holder == null) {
            return
        }
        run {
            if (holder.shakeAnimation == null) {
                holder.shakeAnimation = TranslateAnimation(0f, 0f, 0f, 15f)
                holder.shakeAnimation?.apply {
                    duration = 500
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
            }
            if (v.animation != holder.shakeAnimation || !v.animation.hasStarted() || v.animation.hasEnded()) {
                clearViewAnimation(v)
                v.startAnimation(holder.shakeAnimation)
            }
        }
    }

    /**
     * Derives the charge text from chargeRewardLiveData. hasCoin needs reward_gold <=
     * remain_reward_gold and remain > 0; for example, reward 30 with remain 100 shows "+30" in the
     * charging or not-charging string, and reward 120 with remain 100 shows the limit text with
     * the disabled icon. The same call arms the reward tick only while reward_gold is strictly
     * below remain, so reward equal to remain shows coin text but no timer.
     */
    private fun updateChargeText(holder: ViewHolder, charge: Boolean) {
        val info = HomeStepPresenter.chargeRewardLiveData.value
        info?.let {
            val hasCoin =
                it.reward_gold <= it.remain_reward_gold && it.remain_reward_gold > 0
            holder.mViewBinder.chargeCoinTv.text =
                if (hasCoin) {
                    // Icon visibility is set as a side effect while the text expression is chosen.
                    holder.disableGoldIcon.gone()
                    if (charge) {
                        Html.fromHtml(
                            mContext.getString(
                                R.string.charge_coin_text,
                                "+" + it.reward_gold
                            )
                        )
                    } else if (it.reward_gold <= 0) {
                        // Not charging with a zero or negative reward shows a plain string without
                        // the amount.
                        mContext.getString(R.string.charge_no_coin_not_withdraw_text)
                    } else {
                        Html.fromHtml(
                            mContext.getString(
                                R.string.charge_no_coin_text,
                                "+" + it.reward_gold
                            )
                        )
                    }
                } else {
                    holder.disableGoldIcon.visible()
                    mContext.getString(R.string.charge_coin_reach_limit_text)
                }
            val hasRemain = it.reward_gold < it.remain_reward_gold
            if (WalkUtils.canShowRewardTimer(mContext) && hasRemain) {
                // At most one tick is pending per holder; calls while one is queued do not reset
                // its delay.
                if (!holder.rewardTickHandler.hasMessages(holder.messageWhat)) {
                    //动画没有在执行，刷新充电动画
                    holder.mViewBinder.chargeGoldAnimationTv.invisible()

                    // Fires one second before every_reward_time, clamped at zero. For example, 60
                    // gives 59000 ms and 0 gives an immediate message.
                    val messageDelayed = max(it.every_reward_time - 1, 0)
                    holder.rewardTickHandler.sendMessageDelayed(
                        holder.rewardTickHandler.obtainMessage(holder.messageWhat),
                        messageDelayed * 1000L
                    )
                }
            } else {
                // At the limit, or when WalkUtils.canShowRewardTimer refuses, any pending tick is
                // dropped so no further gold is added.
                holder.rewardTickHandler.removeMessages(holder.messageWhat)

                //刷新充电动画状态
                holder.mViewBinder.chargeGoldAnimationTv.invisible()
            }
        } ?: kotlin.run {
            // Without reward data the text is cleared and no tick is scheduled or removed.
            holder.mViewBinder.chargeCoinTv.text = ""

            //没有充电奖励数据，刷新充电动画状态
            holder.mViewBinder.chargeGoldAnimationTv.invisible()
        }
    }

    /**
     * Shows one task in a slot. times > 1 marks the slot as cooling down; for example, times 90
     * shows a countdown built from 90000 ms and onClick rejects taps. times of 1 or less shows the
     * task name. The image and tag depend on type, and the slot's shake is then (re)started.
     */
    private fun bindTaskSlot(holder: ViewHolder, slot: TaskSlot, task: MainHeaderTaskBean) {
        val oldTask = slot.bean
        // The ad is detached only when a "zfbhd" bean is replaced by a different object; rebinding
        // the same instance keeps it attached.
        if (oldTask?.type == "zfbhd" && slot.bean !== task) {
            holder.adWrapper.detachAd()
        }
        slot.bean = task
        if (task.times > 1) {
            slot.ready = false
            slot.titleView.text = TimeFormatUtils.formatCountdown(task.times * 1000)
        } else {
            slot.ready = true
            slot.titleView.text = task.name
        }

        // Restores WRAP_CONTENT because a reused slot may still carry the 100dp width set for
        // "zfbhd".
        val contentLayout = slot.contentView.layoutParams
        contentLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT
        slot.contentView.layoutParams = contentLayout

        slot.rootView.visible()
        slot.titleView.visible()
        // The tag is hidden unless the task type below turns it on.
        slot.tagView.invisible()
        when (task.type) {
            "random" -> {
                slot.tagView.visible()
                slot.tagView.setBackgroundResource(R.mipmap.home_pic_xjttl_tag)
                slot.contentView.setImageResource(R.mipmap.home_pic_xjttl)
            }
            //零钱红包
            "zfblxj" -> {
                slot.contentView.setImageResource(R.mipmap.home_pic_zfb_hb)
            }
            //签到页面
            "signed" -> {
                slot.tagView.visible()
                slot.tagView.setBackgroundResource(R.mipmap.home_pic_qdlxj_tag)
                slot.contentView.setImageResource(R.mipmap.home_pic_qdlxj)
            }
            //百元红包
            "baiyuan" -> {
                slot.contentView.setImageResource(R.mipmap.home_pic_byhb)
            }

            "lmkhb" -> {
                slot.tagView.visible()
                slot.tagView.setBackgroundResource(R.mipmap.ic_xuanfuhongbao_tag)
                slot.contentView.setImageResource(R.mipmap.ic_xuanfuhongbao_bg)
            }
            "zfbhd" -> {
                // Ad slots get a fixed 100dp content width and no title; adWrapper renders into
                // the content view.
                val adParams = slot.contentView.layoutParams
                adParams.width = DensityUtils.dp(100)
                slot.contentView.layoutParams = adParams
                holder.adWrapper.attachAd(slot.contentView, task, 1)
                slot.titleView.gone()
            }
            else -> {
                slot.contentView.setImageResource(R.mipmap.ic_xuanfujinbi_bg)
            }
        }
        startShakeAnimation(holder, slot.rootView)
    }

    /**
     * Registers the battery receiver on each attach and routes every charging change to this
     * holder: refresh the battery view, rebuild the charge text and call
     * mPresenter.changeStatus().
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        batteryChangingReceiver.register(mContext)
        val observer = Observer<Boolean> { charge ->
            holder.batteryView.refresh()
            updateChargeText(holder, charge)
            mPresenter.changeStatus()
        }
        batteryChangingReceiver.setListener { observer.onChanged(it) }
    }

    /**
     * Inflates without attaching to parent, as RecyclerView requires.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        AppLog.d("MainFlowTopItemViewBinder", "onCreateViewHolder  ")
        val view = inflater.inflate(R.layout.main_charge_item_layout, parent, false)
        return ViewHolder(view, mContext)
    }

    /**
     * Rebuilds the whole header from userInfo. Nothing changes when data is null. The order
     * matters: slots are hidden and rebound before lmkPosition is used, and the promotion pages
     * are rebuilt from scratch on every bind.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        userInfo: NewHomeMainUserInfo
    ) {
        AppLog.d("MainFlowTopItemViewBinder", "onBindViewHolder  ")
        val mainUserInfo = userInfo.data ?: return
        // An unknown battery status counts as not charging.
        val charge = appViewModel.batteryStatus.value ?: false
        updateChargeText(holder, charge)
        holder.batteryView.refresh()
        holder.feedbackTv.visibility =
            if (TextUtils.isEmpty(userInfo.data.kf_url)) View.GONE else View.VISIBLE
        holder.uidTv.text = UserManager.getInstance().userId
        holder.setFlowTopListener(mFlowTopListener)
        holder.setUserInfo(userInfo)
        // Posted so withdrawLay has been measured; computeLayoutRect skips zero sizes and retries
        // on a later bind.
        holder.itemView.post {
            holder.computeLayoutRect()
        }
        val jumpAppData = userInfo.data.jump_app_data
        val layoutInflater = mContext.layoutInflater
        // Flipping is stopped before the pages are replaced; it restarts below only when there are
        // two or more pages.
        holder.vfAppFlow.stopFlipping()
        if (jumpAppData != null && jumpAppData.size > 0) {
            holder.vfAppFlow.removeAllViews()
            for (i in jumpAppData.indices) {
                val itemAppFlowBinding = ItemAppFlowBinding.inflate(layoutInflater)
                val jumpAppInfo = jumpAppData[i]
                // ImageLoader receives either a drawable id or the logo URL.
                val iconUrl: Any = if (TextUtils.isEmpty(jumpAppInfo.logo)) {
                    R.drawable.bg_pic_default
                } else {
                    jumpAppInfo.logo
                }
                ImageLoader.load(
                    AppConfig.instance,
                    iconUrl,
                    itemAppFlowBinding.ivLogo,
                    5f
                )
                itemAppFlowBinding.tvDesc.text =
                    if (TextUtils.isEmpty(jumpAppInfo.desc)) "暂无描述" else jumpAppInfo.desc
                itemAppFlowBinding.tvBtn.text =
                    if (TextUtils.isEmpty(jumpAppInfo.btn_text)) "去下载" else jumpAppInfo.btn_text
                itemAppFlowBinding.tvBtn.onClick {
                    clickAppGuide(holder, itemAppFlowBinding.root, jumpAppInfo)
                }
                holder.vfAppFlow.addView(itemAppFlowBinding.root)
            }
            // app_lunbo_time is in seconds; the default 6 gives a 6000 ms flip interval.
            holder.vfAppFlow.flipInterval = (userInfo.data?.app_lunbo_time ?: 6) * 1000
            holder.clMain.visible()
            if (holder.vfAppFlow.childCount > 1) {
                holder.vfAppFlow.startFlipping()
            } else {
                holder.vfAppFlow.stopFlipping()
            }
        } else {
            holder.clMain.gone()
        }
        // 发送事件通知是否隐藏列表上方的圆角
        EventBus.getDefault().post(
            HomeListCornersEvent(
                jumpAppData == null || jumpAppData.size <= 0
            )
        )
        // holder.gold starts null, so the first bind always writes the text; later binds write it
        // only when the value changes.
        if (holder.gold != mainUserInfo.gold) {
            holder.userGoldTv.text = "" + mainUserInfo.gold
        }
        holder.gold = mainUserInfo.gold

        // Reset before the scan because the value is static and must not carry over from an
        // earlier bind.
        lmkPosition = -1
        val taskBeans = userInfo.taskBeanList ?: emptyList()
        // All four slots are hidden first, and only those named by a task are shown again.
        // Position is 1-based: 1 to 4 map to indices 0 to 3, and other values are skipped. A later
        // task with the same position overwrites the earlier one.
        holder.taskSlots.forEach { it.rootView.gone() }
        taskBeans.forEach { taskBean ->
            val slot = holder.taskSlots.getOrNull(taskBean.position - 1) ?: return@forEach
            bindTaskSlot(holder, slot, taskBean)
            // Only the first "lmkhb" task found is recorded.
            if (taskBean.type == "lmkhb" && lmkPosition == -1) {
                lmkPosition = taskBean.position - 1
            }
        }
        if (holder.taskSlots.any { it.bean?.type == "zfblxj" } && !cashIconEventSent) {
            cashIconEventSent = true
            EventTracker.instance.trackEvent(
                AppConfig.instance,
                "cashicon-show"
            )
        }
        val redPointFinish = mainUserInfo.yundong_red_time <= 1
        holder.updateGroupAnimation(redPointFinish)
        updateGetGoldState(holder, mainUserInfo)
        // The red-packet guide animation plays only when the top-left slot holds an "lmkhb" task,
        // isShowGuideLmk is set and the slot is shown; every other case, including no slot, stops
        // and hides it.
        holder.taskSlots.getOrNull(0)?.let {
            if (mainUserInfo.isShowGuideLmk && it.bean?.type == "lmkhb" && it.rootView.isShown) {
                it.rootView.post {
                    //显示抢红包引导
                    holder.cashRedLav.visibility = View.VISIBLE
                    holder.cashRedTipsTv.visibility = View.VISIBLE
                    holder.cashRedLav.playAnimation()
                }
            } else {
                holder.cashRedLav.cancelAnimation()
                holder.cashRedLav.visibility = View.INVISIBLE
                holder.cashRedTipsTv.visibility = View.INVISIBLE
            }
        } ?: run {
            holder.cashRedLav.cancelAnimation()
            holder.cashRedLav.visibility = View.INVISIBLE
            holder.cashRedTipsTv.visibility = View.INVISIBLE
        }
        // sign_hot is saved formatted under KEY_SIGN_RMB_COUNT; an empty result leaves the stored
        // value as it was.
        val rmb = MoneyUtils.format(mainUserInfo.sign_hot)
        if (!TextUtils.isEmpty(rmb)) {
            SpUtils.putString("KEY_SIGN_RMB_COUNT", rmb)
        }
        if (firstBind) {
            firstBind = false
            // 首次绑定时延迟发送首页引导初始化事件
            holder.itemView.postDelayed({
                // Fires 1000 ms after the first bind of this binder instance.
                EventBus.getDefault().post(MainGuideEvent(0, "首页数据初始化"))
            }, 1000)
        }
        if (mainGuideShowing) {
            // Keeps the lmk slot still while the main guide is showing.
            holder.taskSlots.getOrNull(lmkPosition)?.rootView?.clearAnimation()
        }
    }

    /**
     * Sets the get-gold animations from HomeStepPresenter's reward state. With no reward and
     * nothing remaining, clickGetGoldTv2 is stopped and hidden and getGoldAnim follows
     * remain_reward_gold in chargeRewardLiveData. Otherwise clickGetGoldTv2 plays and getGoldAnim
     * is hidden. The finger animation is left alone while the red-packet guide is visible;
     * otherwise it follows hasReward().
     */
    private fun updateGetGoldState(
        holder: ViewHolder,
        bean: NewHomeMainUserInfo.NewHomeMainUserInfoDataBean
    ) {
        with(HomeStepPresenter) {
            if (!hasReward() && getRemainRewardGold() <= 0) {
                // Lottie changes are queued on clickGetGoldLay, so they run after this call
                // returns.
                holder.clickGetGoldLay.post {
                    holder.mViewBinder.clickGetGoldTv2.cancelAnimation()
                    holder.mViewBinder.clickGetGoldTv2.invisible()
                }
                val remainRewardGold = chargeRewardLiveData.value?.remain_reward_gold ?: 0
                holder.getGoldAnim.visibility = if (remainRewardGold <= 0) View.INVISIBLE else View.VISIBLE
            } else {
                holder.clickGetGoldLay.post {
                    holder.mViewBinder.clickGetGoldTv2.visible()
                    holder.mViewBinder.clickGetGoldTv2.playAnimation()
                }
                holder.getGoldAnim.invisible()
            }
            if (holder.cashRedLav.visibility == View.VISIBLE) {
                return
            }
            if (hasReward()) {
                holder.shouZhiAnim.visible()
                holder.clickGetGoldLay.post {
                    holder.shouZhiAnim.playAnimation()
                }
            } else {
                holder.shouZhiAnim.invisible()
                holder.shouZhiAnim.cancelAnimation()
            }
        }
    }

    /**
     * Pairs with onViewAttachedToWindow: drops the battery observer when set and unregisters the
     * receiver.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        chargeObserver?.let {
            appViewModel.batteryStatus.removeObserver(it)
            chargeObserver = null
        }
        batteryChangingReceiver.unregister(mContext)
    }

    /**
     * The four views of one corner task; bean keeps the last task bound, even after the slot is
     * hidden.
     */
    class TaskSlot(
        val rootView: ViewGroup,
        val contentView: ImageView,
        val titleView: TextView,
        val tagView: ImageView
    ) {
        var bean: MainHeaderTaskBean? = null
        /**
         * False while the bound task has times > 1; onClick shows a cooldown toast instead of
         * acting.
         */
        var ready: Boolean = true
    }

    /**
     * Holds the header views and handles all of their clicks through one onClick. It is the attach
     * listener of countDownView only, so EventBus registration, guide observers and countdown
     * resume follow that view's attachment.
     */
    class ViewHolder(
        itemView: View,
        private val mContext: Context
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, GoldCallback,
        View.OnAttachStateChangeListener {

        val mViewBinder: MainChargeItemLayoutBinding = MainChargeItemLayoutBinding.bind(itemView)
        /**
         * Last gold value written to userGoldTv, null before the first bind.
         */
        var gold: Int? = null
        /**
         * Message code for the reward tick, used by updateChargeText to schedule, check and remove
         * it.
         */
        val messageWhat = 100012
        /**
         * On a tick, if no gain animation is running, adds every_reward_gold to reward_gold inside
         * the current LiveData object, capped at remain_reward_gold, and floats the gain as text.
         * For example, reward 40, every 10 and remain 45 gives 50, capped to 45, shown as "+5". A
         * tick while already at 45 shows "+1" because of the max.
         */
        val rewardTickHandler = Handler(Looper.getMainLooper()) {
            if (it.what == messageWhat) {
                //刷新充电动画，显示新的金币
                mViewBinder.chargeGoldAnimationTv.post {
                    val liveData = HomeStepPresenter.chargeRewardLiveData
                    liveData.value ?: return@post
                    val animation = mViewBinder.chargeGoldAnimationTv.animation
                    if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
                        mViewBinder.chargeGoldAnimationTv.run {
                            visible()
                            val previousReward = liveData.value?.reward_gold ?: 0
                            // The object inside the LiveData is changed in place; observers hear
                            // of it only at the end of the animation.
                            liveData.value?.reward_gold =
                                (liveData.value?.reward_gold ?: 0) + (liveData.value?.every_reward_gold ?: 0)

                            if ((liveData.value?.reward_gold ?: 0) > (liveData.value?.remain_reward_gold ?: 0)) {
                                liveData.value?.reward_gold = liveData.value?.remain_reward_gold ?: 0
                            }
                            text = "+${max((liveData.value?.reward_gold ?: 0) - previousReward, 1)}"
                            startRewardAnimation(this) {
                                invisible()
                                // Reassigning the same object makes LiveData notify its observers;
                                // this runs from a view post, so it is on the main thread as
                                // setValue needs.
                                HomeStepPresenter.chargeRewardLiveData.value = liveData.value
                            }
                        }
                    }
                }
                // Consumed; other message codes fall through to default handling.
                return@Handler true
            }
            return@Handler false
        }
        /**
         * Renders "zfbhd" ads into a slot's content view.
         */
        val adWrapper = TuiAAdTaskWrapper(mContext)

        /**
         * Index order is left-top, right-top, left-bottom, right-bottom, matching task positions 1
         * to 4.
         */
        val taskSlots = listOf(
            TaskSlot(
                mViewBinder.taskLayLeftTop,
                mViewBinder.taskGoldLeftTop,
                mViewBinder.taskNameLeftTop,
                mViewBinder.taskGoldLeftTopTag
            ),
            TaskSlot(
                mViewBinder.taskLayRightTop,
                mViewBinder.taskGoldRightTop,
                mViewBinder.taskNameRightTop,
                mViewBinder.taskGoldRightTopTag
            ),
            TaskSlot(
                mViewBinder.taskLayLeftBottom,
                mViewBinder.taskGoldLeftBottom,
                mViewBinder.taskNameLeftBottom,
                mViewBinder.taskGoldLeftBottomTag
            ),
            TaskSlot(
                mViewBinder.taskLayRightBottom,
                mViewBinder.taskGoldRightBottom,
                mViewBinder.taskNameRightBottom,
                mViewBinder.taskGoldRightBottomTag
            )
        )
        val batteryView: HomeBatteryView = mViewBinder.batteryView

        val uidTv: TextView = mViewBinder.uidTv

        //抢红包提示文案
        val cashRedTipsTv: TextView = mViewBinder.clickCashRedTipsTv

        //抢红包Lottie动画
        val cashRedLav: LottieAnimationView = mViewBinder.clickCashRedLav

        //抢红包倒计时布局
        private val countDownLay: RelativeLayout = mViewBinder.countDownLay1
        private val countDownView: CountdownView = mViewBinder.countDownView1

        //抢红包倒计时提示文案
        private val countDownTips: TextView = mViewBinder.countDownTips1

        private val withdrawTv: TextView = mViewBinder.withdrawTv
        val userGoldTv: TextView = mViewBinder.userGoldTv
        val clickGetGoldLay: View = mViewBinder.clickGetGoldLay
        val shouZhiAnim: LottieAnimationView = mViewBinder.clickGetGoldShouZhiTv
        val getGoldAnim: LottieAnimationView = mViewBinder.clickGetGoldTv
        private val chbImg: ImageView = mViewBinder.chbImg
        private val qdImg: ImageView = mViewBinder.qdImg
        private val chargeImg: ImageView = mViewBinder.chargeImg
        private val helpTv: View = mViewBinder.helpTv
        private val stepClickBtn: View = mViewBinder.stepClickGetGoldBtn
        val feedbackTv: TextView = mViewBinder.feedbackTv
        val vfAppFlow: ViewFlipper = mViewBinder.vfAppFlow
        val clMain: ConstraintLayout = mViewBinder.clMain
        private val withdrawLay: ShapeLinearLayout = mViewBinder.withdrawLay
        val disableGoldIcon: ImageView = mViewBinder.ivDisableChargeGetGold

        /**
         * Set on each bind; read by the help and feedback clicks and updated by the countdown's
         * interval callback.
         */
        private var mUserInfo: NewHomeMainUserInfo? = null
        private var signTask: HomeSignTask? = null

        /**
         * Gate the lucky red packet click: sqhbFinished is checked first and blocks with a
         * finished toast, then sqhbReady chooses between posting LimitRedEvent and a cooldown
         * toast.
         */
        private var sqhbReady = false
        private var sqhbFinished = false

        private var listener: FlowTopListener? = null
        /**
         * Countdown time left at the last detach, in milliseconds; it is 0 until the first detach.
         */
        private var countdownRemainMillis = 0L
        /**
         * Created by the binder's startShakeAnimation and shared by all slot views.
         */
        var shakeAnimation: Animation? = null

        /**
         * Follows the main guide: while it shows, the lmk slot's shake stops and mainGuideShowing
         * is set; when it ends, the slot is made visible and shakes again. A null value, or
         * lmkPosition -1, does nothing.
         */
        private val mainGuideObserver: Observer<Boolean> = Observer { guideShowing ->
            guideShowing ?: return@Observer
            val lmkSlot: TaskSlot? = taskSlots.getOrNull(lmkPosition)
            val lmkSlotView: ViewGroup? = lmkSlot?.rootView
            if (lmkSlotView != null) {
                if (guideShowing) {
                    mainGuideShowing = true
                    lmkSlotView.clearAnimation()
                } else {
                    mainGuideShowing = false
                    lmkSlotView.visibility = View.VISIBLE
                    lmkSlotView.clearAnimation()
                    lmkSlotView.startAnimation(shakeAnimation)
                }
            }
        }
        /**
         * Posts GuideHomeEvent(true) only when the red envelope guide reports false; true and null
         * are ignored.
         */
        private val redEnvelopeGuideObserver: Observer<Boolean> = Observer { guideShowing ->
            if (guideShowing == false) {
                EventBus.getDefault().post(GuideHomeEvent(true))
            }
        }

        /**
         * Routes every clickable view to onClick and hooks the countdown and battery wave
         * callbacks.
         */
        init {
            taskSlots.forEach { slot -> slot.rootView.setOnClickListener(this) }
            stepClickBtn.setOnClickListener(this)
            chbImg.setOnClickListener(this)
            qdImg.setOnClickListener(this)
            chargeImg.setOnClickListener(this)
            withdrawTv.setOnClickListener(this)
            countDownLay.setOnClickListener(this)
            helpTv.setOnClickListener(this)
            feedbackTv.setOnClickListener(this)
            countDownView.addOnAttachStateChangeListener(this)
            // Every second the remaining time is written back to the bound data in whole seconds;
            // for example, 42500 ms stores 42, so a rebind with the same object resumes near where
            // it was.
            countDownView.setOnCountdownIntervalListener(1000L) { _, remainTime ->
                mUserInfo?.data?.sqhb_residuetime = remainTime.toInt() / 1000
                AppLog.d("MainFlowTopItemViewBinder", "mLuckCountDownView onInterval  SqhbResiduetime = $remainTime")
            }
            // When the countdown ends, the timer is replaced by the claim tip and the packet
            // becomes claimable.
            countDownView.setOnCountdownEndListener {
                it?.apply {
                    AppLog.d("MainFlowTopItemViewBinder", "mLuckCountDownView end RemainTime = $remainTime")
                    countDownView.visibility = View.GONE
                    countDownTips.visibility = View.VISIBLE
                    countDownTips.text = "立即领取"
                    sqhbReady = true
                    sqhbFinished = false
                }
            }

            // Each time the battery wave starts, the charging Lottie plays while reward_gold is
            // below remain_reward_gold and pauses otherwise or without data.
            batteryView.waveStartListener = {
                val charge = HomeStepPresenter.chargeRewardLiveData.value
                charge?.let {
                    if (it.reward_gold < it.remain_reward_gold) {
                        //刷新正在充电动画
                        startGoldAnimation()
                    } else {
                        //暂停充电动画
                        mViewBinder.chargingLav.pauseAnimation()
                    }
                } ?: mViewBinder.chargingLav.pauseAnimation()
            }
        }

        /**
         * Adds a listener that hides chargingLav once it is cancelled or ends, makes it visible,
         * then resumes the animation on a later frame.
         */
        private fun startGoldAnimation() {
            mViewBinder.chargingLav.apply {
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        mViewBinder.chargingLav.post {
                            // Lottie reports every cancel to this listener, so a cancel of a stopped animation would post itself forever.
                            if (isAnimating) cancelAnimation()
                            invisible()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        mViewBinder.chargingLav.post {
                            // Lottie reports every cancel to this listener, so a cancel of a stopped animation would post itself forever.
                            if (isAnimating) cancelAnimation()
                            invisible()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }.visible()
            mViewBinder.chargingLav.post { mViewBinder.chargingLav.resumeAnimation() }
        }

        /**
         * Dispatches clicks by view id. Only the task slots pass through ClickUtils.isValidClick,
         * and guide events reach these same paths through performClick.
         */
        override fun onClick(v: View) {
            val context = itemView.context ?: return
            when (v.id) {
                R.id.withdrawTv -> {
                    val intent = Intent(context, InnerSplashActivityNew::class.java)
                    intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 10)
                    context.startActivity(intent)
                    EventTracker.instance.trackEvent(AppConfig.instance, "23_cdyb_mdsj")
                }
                R.id.task_lay_right_top,
                R.id.task_lay_right_bottom,
                R.id.task_lay_left_bottom,
                R.id.task_lay_left_top -> {
                    if (!ClickUtils.isValidClick()) {
                        return
                    }
                    // The tapped slot is found by id; a slot with no bean ignores the tap.
                    val slot = taskSlots.firstOrNull { it.rootView.id == v.id } ?: return
                    val taskBean = slot.bean ?: return
                    if (!slot.ready) {
                        ToastUtils.showToast("红包冷却中，请稍后再来!")
                        return
                    }
                    // Each task type maps to an event or screen; "zfbhd" and unknown types do
                    // nothing here.
                    when (taskBean.type) {
                        "random" -> {
                            // Tracking fires whether or not the limit toast is shown.
                            if (taskBean.remain_num <= 0) {
                                ToastHelper.showToast("今日领取已达上限，明日再来吧！")
                            } else {
                                EventBus.getDefault().post(RandomTaskEvent(taskBean))
                            }
                            EventTracker.instance.trackEvent(AppConfig.instance, "28_cdyb_mdsj")
                        }
                        "signed" -> {
                            EventBus.getDefault().post(SignClickEvent(true, false))
                            EventTracker.instance.trackEvent(AppConfig.instance, "27_cdyb_mdsj")
                        }
                        "zfblxj" -> {
                            EventTracker.instance.trackEventLabel(
                                AppConfig.instance,
                                "cashicon-click",
                                "cashicon-click-count(点击次数)"
                            )
                            // With remaining claims the listener handles it and the return skips
                            // the limit toast.
                            if (taskBean.remain_num > 0) {
                                listener?.onTaskClick(taskBean)
                                return
                            }
                            ToastUtils.showToast("今日领取已达上限，请明日再来~")
                        }
                        "baiyuan" -> {
                            val intent = Intent(mContext, CashRedEnvelopeActivity::class.java)
                            mContext.startActivity(intent)
                            EventTracker.instance.trackEvent(AppConfig.instance, "30_cdyb_mdsj")
                        }
                        "gold" -> {
                            EventBus.getDefault().post(
                                YunDongEvent("" + taskBean.task_id, false, YunDongEvent.POSITION_RED)
                            )
                            EventTracker.instance.trackEvent(AppConfig.instance, "25_cdyb_mdsj")
                        }
                        "sqjl" -> {
                            val event = YunDongEvent(
                                "" + taskBean.task_id, true,
                                YunDongEvent.POSITION_SHOU_QI
                            )
                            event.bean = taskBean
                            EventBus.getDefault().post(event)
                            EventTracker.instance.trackEvent(AppConfig.instance, "29_cdyb_mdsj")
                        }
                        "lmkhb" -> {
                            EventBus.getDefault().post(
                                YunDongEvent("" + taskBean.task_id, false, YunDongEvent.POSITION_MONEY_RED)
                            )
                            EventTracker.instance
                                .trackEvent(AppConfig.instance, "homepg_flowhbicon_click")
                        }
                        "zfbhd" -> {
                        }
                    }
                }
                // The lucky red packet timer area.
                R.id.count_down_lay_1 -> {
                    if (sqhbFinished) {
                        ToastUtils.showToast("今日手气红包领取完毕，请明天再来")
                        return
                    }
                    if (sqhbReady) {
                        EventBus.getDefault().post(
                            LimitRedEvent(true, "limitSqhb", LimitRedEvent.TYPE_LIMIT, "")
                        )
                    } else {
                        ToastUtils.showToast("手气红包冷却中，请稍后再来")
                    }
                }
                // Opens InnerSplashActivityNew with EXTRA_POSITION 3.
                R.id.chb_img -> {
                    val intent = Intent(context, InnerSplashActivityNew::class.java)
                    intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 3)
                    context.startActivity(intent)
                }
                R.id.qd_img -> {
                    listener?.onSignClick(signTask)
                }
                // Opens InnerSplashActivityNew with EXTRA_POSITION 4.
                R.id.charge_img -> {
                    val intent = Intent(context, InnerSplashActivityNew::class.java)
                    intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 4)
                    context.startActivity(intent)
                }
                // With no remaining charge gold, shows the daily-limit toast; otherwise posts the
                // power_reward_btn task click. The tracking event depends on hasReward().
                R.id.stepClickGetGoldBtn -> {
                    val value = HomeStepPresenter.chargeRewardLiveData.value
                    if ((value?.remain_reward_gold ?: 0) <= 0) {
                        ToastHelper.showToast(
                            "太厉害了，您充电赚金币已达到上限，今日后续充电不再下发奖励，次日恢复，请明日继续！",
                            false
                        )
                    } else {
                        EventBus.getDefault().post(EventTaskClick("power_reward_btn"))
                    }
                    if (HomeStepPresenter.hasReward()) {
                        EventTracker.instance.trackEvent(AppConfig.instance, "33_cdyb_mdsj")
                    } else {
                        EventTracker.instance.trackEvent(AppConfig.instance, "31_cdyb_mdsj")
                    }
                }
                // Opens the help page only for a non-empty rhzq_url, but tracks the click either
                // way.
                R.id.helpTv -> {
                    val url = mUserInfo?.data?.rhzq_url ?: ""
                    if (!TextUtils.isEmpty(url)) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("Url", url)
                        bundle.putString("Task", "H5")
                        bundle.putString("Title", "如何赚钱")
                        bundle.putBoolean("isShowClose", false)
                        bundle.putBoolean("isShow", false)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                    EventTracker.instance.trackEvent(AppConfig.instance, "24_cdyb_mdsj")
                }
                // This view is shown only when kf_url is non-empty, as set in onBindViewHolder.
                R.id.feedback_tv -> {
                    val intent = Intent(context, WebViewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("Url", mUserInfo!!.data.kf_url)
                    bundle.putString("Task", "H5")
                    bundle.putString("Title", "意见反馈")
                    bundle.putBoolean("isShowClose", true)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Guide taps are replayed as clicks on the matching view on the main thread. Position 3
         * uses lmkPosition, so it does nothing when no "lmkhb" task is bound; other positions are
         * ignored.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onGuideTouchEvent(event: GuideTouchEvent) {
            when (event.position) {
                1 -> {
                    //充电赚金币
                    stepClickBtn.performClick()
                }
                2 -> {
                    //提现
                    withdrawTv.performClick()
                }
                3 -> {
                    //抢红包
                    val lmkSlot: TaskSlot? = taskSlots.getOrNull(lmkPosition)
                    val lmkSlotView: ViewGroup? = lmkSlot?.rootView
                    lmkSlotView?.performClick()
                }
            }
        }

        /**
         * Registers with EventBus once, resumes the saved countdown, restarts the shake on visible
         * slots and starts observing both guides. onViewDetachedFromWindow undoes each of these.
         */
        override fun onViewAttachedToWindow(v: View) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

            // Zero before the first detach; the first start comes from setUserInfo.
            if (countdownRemainMillis > 0) {
                countDownView.start(countdownRemainMillis)
            }

            // Null until startShakeAnimation has run for this holder.
            if (shakeAnimation != null) {
                taskSlots.forEach { slot ->
                    if (slot.rootView.visibility == View.VISIBLE) {
                        slot.rootView.clearAnimation()
                        slot.rootView.startAnimation(shakeAnimation)
                    }
                }
            }
            //监听充电赚金币状态
            GuideMainUtils.getMainGuide().liveData.observeForever(mainGuideObserver)
            //监听红包状态
            GuideMainUtils.getRedEnvelopeGuide().liveData.observeForever(redEnvelopeGuideObserver)
            AppLog.d(
                "MainFlowTopItemViewBinder",
                "CountDown onViewAttachedToWindow  CountDownTime = $countdownRemainMillis"
            )
        }


        /**
         * Saves the countdown's remaining time before the view goes, and drops every pending
         * reward tick. updateChargeText then finds no message queued and schedules a fresh one on
         * the next bind.
         */
        override fun onViewDetachedFromWindow(v: View) {
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
            countdownRemainMillis = countDownView.remainTime
            AppLog.d(
                "MainFlowTopItemViewBinder",
                "CountDown onViewDetachedFromWindow  CountDownTime = $countdownRemainMillis"
            )
            //移除监听
            GuideMainUtils.getMainGuide().liveData.removeObserver(mainGuideObserver)
            GuideMainUtils.getRedEnvelopeGuide().liveData.removeObserver(redEnvelopeGuideObserver)
            // 移除未处理的充电动画消息
            rewardTickHandler.removeCallbacksAndMessages(null)
        }


        /**
         * Errors are only logged.
         */
        override fun onGoldError(errMsg: String) {
            AppLog.d("MainFlowTopItemViewBinder", "errMsg = " + errMsg)
        }

        /**
         * After success, the task list is requested again after 1200 ms.
         */
        override fun onGoldSuccess(goldBean: GoldBean, msg: String) {
            ThreadHelper.postDelayed(object : SafeRunnable() {
                override fun run() {
                    EventBus.getDefault().post(GetTaskListEvent())
                }
            }, 1200)
        }

        fun setFlowTopListener(listener: FlowTopListener?) {
            this.listener = listener
        }

        /**
         * Called on every bind, so the countdown restarts from the bound data each time.
         */
        fun setUserInfo(info: NewHomeMainUserInfo?) {
            mUserInfo = info
            // The lucky red packet counts down from the server's sqhb_residuetime (seconds); with
            // none left it is claimable at once, as when its countdown ends.
            val residue = (info?.data?.sqhb_residuetime ?: 0) * 1000L
            // For example, 30 seconds left starts a 30000 ms countdown, while 0 or a missing value
            // shows the claim tip at once.
            sqhbReady = residue <= 0
            countDownView.visibility = if (sqhbReady) View.GONE else View.VISIBLE
            countDownTips.visibility = if (sqhbReady) View.VISIBLE else View.GONE
            countDownTips.text = "立即领取"
            if (sqhbReady) countDownView.stop() else countDownView.start(residue)
        }

        // 暂无处理
        fun updateGroupAnimation(redPointFinish: Boolean) {
        }

        /**
         * Fills the shared layoutRect once from withdrawLay's window position: the left edge is x
         * - dp(22), the top is y, and the right and bottom add the layout's width and height. A
         * zero size leaves the rect empty so a later bind tries again.
         */
        fun computeLayoutRect() {
            val location = IntArray(2)
            if (layoutRect.isEmpty) {
                val layout = withdrawLay
                layout.getLocationInWindow(location)
                if (layout.width > 0 && layout.height > 0)
                    RectF(
                        location[0].toFloat() - DensityUtils.dp(22),
                        location[1].toFloat(),
                        location[0].toFloat() + layout.width,
                        location[1].toFloat() + layout.height
                    ).let {
                        layoutRect.set(it)
                    }
            }
        }

        /**
         * Floats targetView up as a gain label. Over 500 ms it grows from nothing, pivoting on its
         * bottom centre, and fades in, while over 1000 ms it rises by its own height with
         * deceleration. AnimationSet(false) lets each part keep its own interpolator. overAction
         * runs once the 1000 ms set ends.
         */
        fun startRewardAnimation(targetView: View, overAction: () -> Unit) {
            //清除旧动画
            targetView.clearAnimation()
            val animationSet = AnimationSet(false)
            //由小变大
            val scaleAnimation = ScaleAnimation(
                0f,
                1.0f,
                0f,
                1.0f,
                targetView.width / 2.0f,
                targetView.height.toFloat()
            ).apply {
                duration = 500
            }
            //由透明变不透明
            val alphaAnimation = AlphaAnimation(0f, 1.0f).apply {
                duration = 500
            }
            //由底部移到顶部
            val translateAnimation = TranslateAnimation(
                0f,
                0f,
                0f,
                -targetView.height.toFloat()
            ).apply {
                duration = 1000
                //减速移动
                interpolator = DecelerateInterpolator()
            }
            animationSet.apply {
                addAnimation(alphaAnimation)
                addAnimation(scaleAnimation)
                addAnimation(translateAnimation)
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    // Posting runs overAction after the animation callback returns rather than
                    // inside it.
                    override fun onAnimationEnd(animation: Animation) {
                        //切回主线程回调
                        targetView.post { overAction.invoke() }
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
            //执行动画
            targetView.startAnimation(animationSet)
        }

    }
}
