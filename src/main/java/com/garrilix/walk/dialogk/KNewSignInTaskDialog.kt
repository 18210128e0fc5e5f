package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import unnamed.DensityUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog protected constructor() : BaseCenterPopupView(null as Context?) {

    private lateinit var activity: Activity

    private lateinit var signInListener: (twoGold: SignInDataHomeBean.DailyGold) -> Unit

    private lateinit var signInData: SignInDataHomeBean

    private lateinit var dismissListener: (() -> Unit)

    private lateinit var itemAdapterLazy: Lazy<SignInTaskNewAdapter>

    private fun getItemAdapter() = itemAdapterLazy.value

    private var todayGold: SignInDataHomeBean.DailyGold? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_sign_in_task_k
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.let { switch ->
            switch.setShowText(false)

            val selected = CalendarSwitchHelper.isReminderEnabled(activity)

            switch.isChecked = selected

            // Skip when the new state already matches the stored reminder; this also stops the
            // reset below from looping back here.
            switch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked == CalendarSwitchHelper.isReminderEnabled(activity)) return@setOnCheckedChangeListener
                if (isChecked) {
                    EventTracker.getInstance().onEvent(AppConfig.instance, "homepg_signbegin_click")//开启
                }

                // 39321 is the same request code passed by KNewTxSuccessDialog.
                CalendarSwitchHelper().setCalendarReminder(39321, activity, null, isChecked)
                // Undo the toggle right away; the switch only reflects what was stored, and the
                // helper's result decides it.
                switch.isChecked = !isChecked
            }
        }

        findViewById<RecyclerView>(R.id.signInRv)?.let { signInRv ->
            signInRv.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtils.dp2px(4),
                    DensityUtils.dp2px(10),
                    false
                )
            )
            signInRv.adapter = getItemAdapter()
        }

        if (signInData.daily_gold.isNotEmpty()) {
            // Stays 0 if no entry is flagged as today, and todayGold stays null, so the sign-in
            // button does nothing.
            var day = 0
            signInData.daily_gold.let { goldList ->
                for (gold in goldList) {
                    if (gold.is_today) {
                        day = gold.day
                        todayGold = gold
                    }
                }
                for (dailyGold in goldList) {
                    dailyGold.setToday(day)
                }
                // The last day gets its own item type; the empty case is already excluded above.
                goldList[goldList.size - 1].itemType = 1
            }
            getItemAdapter().ထ(signInData.daily_gold)
        }

        findViewById<ImageView>(R.id.closeIv)?.let { closeIv ->
            closeIv.setOnClickListener {
                dismissListener.invoke()
                dismiss()
            }
        }


        findViewById<ImageView>(R.id.signInBtn)?.let { signInBtn ->

            signInBtn.animation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)

            // Show the ad-style button when today's entry has a positive jlsp_num; a null
            // todayGold counts as 0.
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }

            signInBtn.setOnClickListener {
                todayGold?.let { gold ->
                    if (gold.is_today) {
                        EventTracker.getInstance().onEvent(activity, "homepage_sign_click")
                        signInListener.invoke(gold)
                        dismiss()
                    }
                }
            }

        }
    }

}
