/*
 * Shows a sign-in popup with the days from signInData, a calendar-reminder switch, a close icon
 * and a sign button. onCreate wires these in order. The switch mirrors the stored reminder state.
 * The list is prepared by finding today's entry, and the button's image and click depend on that
 * entry, so the list step must run before the button step. Signing passes today's DailyGold to
 * signInListener and dismisses; closing calls dismissListener and then dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import com.lxj.xpopup.core.BasePopupView
import unnamed.DensityUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog(
    private val activity: Activity,
    private val signInData: SignInDataHomeBean,
    private val signInListener: (todayGold: SignInDataHomeBean.DailyGold) -> Unit,
    private val dismissListener: (() -> Unit)
) : BaseCenterPopupView(activity) {

    /**
     * Created lazily, attached to signInRv in onCreate, and filled by setList afterwards.
     */
    private val itemAdapter by lazy { SignInTaskNewAdapter() }

    /**
     * Holds the daily_gold entry flagged is_today, found in onCreate. It stays null when no entry
     * is flagged, which leaves the sign button with the plain image and no action.
     */
    private var todayGold: SignInDataHomeBean.DailyGold? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_sign_in_task_k
    }

    companion object {
        /** Shows the sign-in task over [activity]: sign reports today's day, close calls [dismissListener]. */
        fun show(
            activity: Activity,
            signInData: SignInDataHomeBean,
            signInListener: (todayGold: SignInDataHomeBean.DailyGold) -> Unit,
            dismissListener: () -> Unit
        ): BasePopupView {
            val dialog = KNewSignInTaskDialog(activity, signInData, signInListener, dismissListener)
            // asCustom applies the builder's settings to the dialog and its return value is
            // unused. show is called on the dialog itself, so the caller gets the same instance
            // back.
            DialogUtils.createPopupBuilder(activity).asCustom(dialog)
            return dialog.show()
        }
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.let { switch ->
            switch.setShowText(false)

            // The switch starts at the stored reminder state.
            val selected = CalendarSwitchHelper.isReminderEnabled(activity)

            switch.isChecked = selected

            // Changes that already match the stored reminder state are ignored. Otherwise the
            // listener tracks only turning the reminder on, requests the reminder change and puts
            // the switch back to its previous position. While the stored state is still unchanged,
            // that reset fires this listener with a matching value, which returns early.
            switch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked == CalendarSwitchHelper.isReminderEnabled(activity)) return@setOnCheckedChangeListener
                if (isChecked) {
                    EventTracker.instance.trackEvent(AppConfig.instance, "homepg_signbegin_click")//开启
                }

                // The same request code is passed by KNewTxSuccessDialog.
                CalendarSwitchHelper().setCalendarReminder(SignInHelper.CALENDAR_SIGNIN_REQUEST_CODE, activity, null, isChecked)
                switch.isChecked = !isChecked
            }
        }

        findViewById<RecyclerView>(R.id.signInRv)?.let { signInRv ->
            signInRv.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtils.dp(4),
                    DensityUtils.dp(10),
                    false
                )
            )
            signInRv.adapter = itemAdapter
        }

        if (signInData.daily_gold.isNotEmpty()) {
            // day stays 0 when no entry is today. When several entries are flagged, the last one
            // wins for both day and todayGold.
            var day = 0
            signInData.daily_gold.let { goldList ->
                for (gold in goldList) {
                    if (gold.is_today) {
                        day = gold.day
                        todayGold = gold
                    }
                }
                // Every entry receives the same day number once the search has finished.
                for (dailyGold in goldList) {
                    dailyGold.setToday(day)
                }
                // Only the last entry gets itemType 1. The isNotEmpty guard keeps this index
                // valid, since an empty list would give index -1.
                goldList[goldList.size - 1].itemType = 1
            }
            itemAdapter.setList(signInData.daily_gold)
        }

        findViewById<ImageView>(R.id.closeIv)?.let { closeIv ->
            closeIv.setOnClickListener {
                // dismissListener runs before dismiss, and only on this close path.
                dismissListener.invoke()
                dismiss()
            }
        }


        findViewById<ImageView>(R.id.signInBtn)?.let { signInBtn ->

            signInBtn.animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)

            // A positive jlsp_num picks the ad variant of the button image, and a null todayGold
            // counts as 0.
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }

            // Taps do nothing unless todayGold exists and is still flagged is_today.
            // dismissListener is not called on this path.
            signInBtn.setOnClickListener {
                todayGold?.let { gold ->
                    if (gold.is_today) {
                        EventTracker.instance.trackEvent(activity, "homepage_sign_click")
                        signInListener.invoke(gold)
                        dismiss()
                    }
                }
            }

        }
    }

}
