/*
 * Shows a centered popup for newcomer daily sign-in, with a four-column grid of day entries, a
 * sign-in button and a calendar-reminder switch. The companion show() closes any dialog still
 * showing, builds a new one and records it as the current popup. onCreate binds the layout,
 * registers on EventBus, sets up the switch and fills the grid from signInData, picking the entry
 * marked as today. Sign-in passes that entry to todaySignInCallback and dismisses, while cancel
 * dismisses and then calls cancelCallback. CalendarAddEvent updates the switch and shows a toast,
 * and onDismiss unregisters from the bus and clears the stored instance.
 */
package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.event.CalendarAddEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTwoNewerSignInBinding
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.SpUtils

/**
 * 新人签到弹窗
 */
@SuppressLint("ViewConstructor")
class TwoNewerSignInDialog(
    // 弹窗依附的Activity
    private val activity: Activity,
    private val fragment: Fragment?,
    // 签到数据
    private val signInData: SignInDataHomeBean?,
    // 确认按钮回调
    private val todaySignInCallback: (todayGold: SignInDataHomeBean.DailyGold) -> Unit,
    // 取消按钮回调
    private val cancelCallback: () -> Unit
) : BaseCenterPopup(activity) {

    /**
     * Set in onCreate from the inflated popup view and null before that, so every access uses safe
     * calls.
     */
    private var binding: DialogTwoNewerSignInBinding? = null
    /**
     * The first daily_gold entry with is_today set. It stays null when there is none, and then the
     * sign-in click does nothing.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null
    private val itemAdapter by lazy { NewerSignInAdapter() }

    companion object {
        /**
         * The last dialog opened by show(). It is shared across instances so a later call can
         * close an earlier dialog.
         */
        private var currentPopup: BasePopupView? = null

        fun show(
            activity: Activity,
            fragment: Fragment?,
            signInData: SignInDataHomeBean?,
            todaySignInCallback: (todayGold: SignInDataHomeBean.DailyGold) -> Unit,
            cancelCallback: () -> Unit
        ): BasePopupView {
            // Only one sign-in dialog shows at a time: an older one still on screen is dismissed
            // before the new one is built.
            currentPopup?.takeIf { it.isShow }?.dismiss()

            val builder = DialogUtils.createPopupBuilder(activity)
                .maxWidth(ScreenUtils.getScreenWidth(activity))   // 设置弹窗最大宽度
                .maxHeight(ScreenUtils.getScreenHeight(activity)) // 设置最大高度
            // 创建弹窗并保存实例
            val dialog = TwoNewerSignInDialog(activity, fragment, signInData, todaySignInCallback, cancelCallback)

            builder.asCustom(dialog)
            dialog.show()

            // 保存当前弹窗实例
            currentPopup = dialog

            return dialog
        }
    }


    private fun startSignInAnimation() {
        // 开始签到动画逻辑
        binding?.btnSignIn?.let {
            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            it.animation = animation
        }
    }

    //是否待设置
    private var pendingSwitchChange: Boolean = false
    private fun onSwitchCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The flag defaults to true, so the tracking event fires on the first toggle ever and the
        // flag is then stored as false.
        if (SpUtils.getBoolean("KEY_IS_FIRST_OPEN_ALERT_BUTTON_FOR_SIGNIN_DIALOG", true)){
            EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY, "22_cdyb_mdsj")
            SpUtils.put("KEY_IS_FIRST_OPEN_ALERT_BUTTON_FOR_SIGNIN_DIALOG", false)
        }
        //复位
        pendingSwitchChange = false
        // Every change to the switch, whether by the user or by code, passes the new state here
        // under the sign-in request code.
        val helper = CalendarSwitchHelper()
        helper.setCalendarReminder(
            SignInHelper.CALENDAR_SIGNIN_REQUEST_CODE,
            activity,
            fragment,
            isChecked
        )
    }

    inner class ClickHandler {
        /**
         * Dismiss runs first, so onDismiss tracks and unregisters before cancelCallback runs.
         */
        fun onCancelClick() {
            EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY, "21_cdyb_mdsj")
            dismiss()
            cancelCallback()
        }

        fun onSignInClick() { // 点击立即签到按钮
            // Repeated rapid taps are dropped before any tracking happens.
            if (!ClickUtils.isValidClick()) {
                return
            }
            EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY, "20_cdyb_mdsj")
            // Sign-in goes ahead only for an entry flagged today whose is_signed is not 1. An
            // already signed day leaves the dialog open.
            todayGold?.takeIf { !it.is_today }?.let{ return}
            todayGold?.takeIf { it.is_signed == 1 }?.let{ return}
            // Nor does a missing day: todayGold is null when daily_gold was null, empty or had no
            // entry with is_today set.
            todayGold ?: return
            // The callback gets the entry before the dialog is dismissed.
            todaySignInCallback(todayGold!!)
            dismiss()

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // The check is needed because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        reportPageTag(binding?.bottomTag, "签到弹窗底部")
        binding?.run {
            clickHandler = ClickHandler()
            // The group is hidden when reminders are already enabled, and the switch below starts
            // in that same state.
            group.visibility = if (CalendarSwitchHelper.isReminderEnabled(activity)) View.GONE else View.VISIBLE
            switchCalendar.showText = false
            switchCalendar.isChecked = CalendarSwitchHelper.isReminderEnabled(activity)
            // The listener is attached after isChecked is set, so the initial state does not
            // trigger a calendar update.
            switchCalendar.setOnCheckedChangeListener(::onSwitchCheckedChanged)
            startSignInAnimation()
        }
        setupRecyclerView()
        signInData?.daily_gold?.let { dailyGold ->
            if (dailyGold.isNotEmpty()) {
                val findTodayDailyGolds = dailyGold.filter { it.is_today }
                if (findTodayDailyGolds.isNotEmpty()) {
                    todayGold = findTodayDailyGolds[0]
                    val config = AppConfigHolder.appConfigBean
                    // A missing ad config counts as type 1. For example, jlsp_num 1 with type 1 or
                    // 2 gives hasAd true, and type 0 or 3 gives false. With jlsp_num 0 it is
                    // always false.
                    val btnType: Int = config.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
                    // 今日需看视频签到且广告配置允许时展示看视频签到
                    val needAd = findTodayDailyGolds[0].jlsp_num == 1 && (btnType > 0 && btnType != 3)
                    binding?.hasAd = needAd
                }
                (dailyGold.size - 1).takeIf { it >= 0 }?.let { index ->
                    dailyGold[index].itemType = 1
                }
                // Before this, the last entry gets itemType 1, for example index 6 of seven days.
                // The list from signInData is changed in place and then given to the adapter.
                itemAdapter.setData(dailyGold)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarAddEvent?) {
        // Events that arrive after the activity is destroyed or the dialog is closed are ignored.
        if (activity.isDestroyed || isDismiss()) {
            return
        }
        event ?: return
        // Setting isChecked here fires onSwitchCheckedChanged again, which calls setCalendarReminder
        // with the same state.
        binding?.switchCalendar?.isChecked = event.isAdded
        ToastHelper.showToast(if (event.isAdded) "已成功添加至日历" else "已从日历中删除")
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.run {
            // With four columns, seven days fill one row of four and one row of three.
            layoutManager = GridLayoutManager(activity, 4)
            addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtils.dp(3),
                    false
                )
            )
            adapter = itemAdapter
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_two_newer_sign_in
    }

    override fun onDismiss() {
        super.onDismiss()
        // Tracked on every dismissal, whether it comes from cancel, from sign-in or from show()
        // closing an older dialog.
        EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY, "19_cdyb_mdsj")
        // Each show() builds a new dialog, so a dismissed one is done: it leaves the bus and the companion.
        EventBus.getDefault().unregister(this)
        // The identity check stops an older dialog's dismissal from clearing a newer one that
        // show() has already stored.
        if (currentPopup === this) currentPopup = null
    }
}
