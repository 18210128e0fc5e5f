/*
 * Shows a centered sign-in popup that lists daily reward entries in a grid, with a bottom ad, a
 * title and a calendar-reminder switch. onCreate binds the layout, registers with EventBus, sets
 * up the switch and the list, and keeps the first entry flagged is_today as todayGold. The sign
 * button hands that entry to click and then dismisses, and the close button dismisses and then
 * calls onClose. CalendarAddEvent messages, delivered on the main thread while registered, update
 * the switch and show a toast. Registration is made in onCreate or onShow when missing and is
 * removed in onDetachedFromWindow.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.event.CalendarAddEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickCallback
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.Function0Callback

/**
 * 首页新手签到弹窗
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private var signInDataHomeBean: SignInDataHomeBean?,
    private val click: ClickCallback<DailyGold, Unit>,
    private val onClose: Function0Callback<Unit>
) : BaseCenterPopup(activity) {
    /**
     * Stays null until onCreate binds popupImplView, so every use goes through a null-safe call.
     */
    private var binding: DialogNewerSignInBinding? = null
    private val itemAdapter: NewerSignInAdapter by lazy { NewerSignInAdapter() }
    private var isSign = false
    /**
     * First daily_gold entry with is_today set; it stays null when the list is null, empty or has
     * no such entry.
     */
    private var todayGold: DailyGold? = null
    override fun getImplLayoutId(): Int = R.layout.dialog_newer_sign_in

    companion object {
        /** Shows the 7-day sign-in over [activity]: sign reports today's day to [click], close calls [onClose]. */
        fun show(
            activity: Activity,
            signInDataHomeBean: SignInDataHomeBean?,
            click: ClickCallback<DailyGold, Unit>,
            onClose: Function0Callback<Unit>
        ): BasePopupView {
            val dialog = NewerSignInDialog(activity, signInDataHomeBean, click, onClose)
            DialogUtils.createPopupBuilder(activity).asCustom(dialog)
            // The builder wraps this dialog through asCustom, and the popup view returned by show
            // goes back to the caller.
            return dialog.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarAddEvent?) {
        // Events arriving after the activity is destroyed or the popup is dismissed are dropped.
        if (activity.isDestroyed || isDismiss() || event == null) return
        binding?.run {
            // Setting isChecked here fires the listener attached in onCreate whenever the state
            // actually changes.
            reminderSwitch.isChecked = event.isAdded
            reminderStateTv.text = if (event.isAdded) "开" else "关"
        }
        ToastHelper.showToast(if (event.isAdded) "已成功添加至日历" else "已从日历中删除")
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // EventBus throws when an object is registered twice, so registration only happens when it
        // is missing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        loadBottomAd(
            binding?.adContainer,
            BottomADParam(
                true, "答题首页签到弹窗底部","")
        )
        binding?.let { safeBinding->
            safeBinding.setClick(ClickProxy())
            val title = SpannableString("登录7日领32")
            val sizeSpan = AbsoluteSizeSpan(43, true)
            // The span covers the last two characters, so only "32" is drawn at 43dp.
            title.setSpan(
                sizeSpan, title.length - 2, title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            safeBinding.titleTv.text  =  title
            val tbReminder = safeBinding.reminderSwitch
            tbReminder.setShowText(false)
            // The starting state is set before the listener is attached, so it does not fire for
            // this first value.
            tbReminder.isChecked = CalendarSwitchHelper.isReminderEnabled(activity)
            safeBinding.reminderStateTv.text = if (tbReminder.isChecked) "开" else "关"
            // The switch's state is set before this listener and mSwitchInitialized starts true, so every user
            // toggle is tracked and written to the calendar.
            tbReminder.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!mSwitchInitialized) {
                    mSwitchInitialized = true
                    return@setOnCheckedChangeListener
                }
                EventTracker.instance.trackEvent(AppConfig.instance, "homepg_signbegin_click")
                isSign = false
                CalendarSwitchHelper().setCalendarReminder(SignInHelper.CALENDAR_SIGNIN_REQUEST_CODE, activity, null, isChecked)
            }
            safeBinding.signBtn.animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
        }
        setupRecycler()
        val dataBeans = signInDataHomeBean?.daily_gold
        // When daily_gold is null or empty the adapter gets no data and todayGold stays null.
        if (dataBeans != null && dataBeans.isNotEmpty()) {
            val todayGolds: MutableList<DailyGold> = mutableListOf()
            // Every is_today entry is collected but only the first is used, so any duplicate flags
            // are ignored.
            for (dataBean in dataBeans) {
                if (dataBean.is_today) {
                    todayGolds.add(dataBean)
                }
            }
            if (todayGolds.isNotEmpty()) {
                todayGold = todayGolds[0]
                binding?.setJlspNum(todayGolds[0].jlsp_num)
            }
            itemAdapter.setData(dataBeans)
        }
    }

    override fun onShow() {
        super.onShow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This pairs with the registration in onCreate or onShow; a later showing registers again
        // in onShow.
        EventBus.getDefault().unregister(this)
    }

    private fun setupRecycler() {
        binding?.recyclerView?.apply {
            addItemDecoration(
                GridSpacingItemDecoration(
                    4, DensityUtils.dp(4), false
                )
            )
            adapter = itemAdapter
        }
    }
    /**
     * 是否在第一次设置开关进入
     */
    private var mSwitchInitialized: Boolean = true

    inner class ClickProxy {
        /**
         * 点击签到
         */
        fun onSignClick() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            EventTracker.instance.trackEvent(activity, "homepage_sign_click")
            // todayGold is only ever taken from an is_today entry, so this check passes whenever
            // it is non-null; the next check blocks an entry whose is_signed is 1.
            todayGold?.let {
                if (!it.is_today){
                    return
                }
            }
            todayGold?.let {
                if (it.is_signed == 1){
                    return
                }
            }
            // When no entry is flagged today, todayGold is null and the tap is ignored.
            click.invoke(todayGold ?: return)
            dismiss()
        }

        fun onCloseClick() {
            // Closing also invokes onClose, so closing counts the same as a completed sign-in
            // for the caller.
            dismiss()
            // dismiss runs first, so onClose is called after the popup has started closing.
            onClose.invoke()
        }
    }
}
