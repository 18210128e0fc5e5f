package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.lxj.xpopup.core.CenterPopupView

/** The daily sign-in: the week's days ([list]: signed ones marked, today framed) and the sign-in button. */
@SuppressLint("ViewConstructor")
class AnswerHomeSignInDialog(
    activity: Activity,
    private val vm: AnswerHomeViewModel,
    private val list: List<AnswerSignInBean.Result.Daily_gold>?
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_sign_in

    override fun onCreate() {
        super.onCreate()
        val days = findViewById<LinearLayout>(R.id.ll_days)
        // A null list draws no days. Each day takes an equal share of the row's width.
        list.orEmpty().forEachIndexed { index, day ->
            days.addView(TextView(context).apply {
                // A day without its number falls back to its position, so the third entry reads as
                // day 3.
                text = context.getString(R.string.ah_sign_day, day.day ?: index + 1, day.money ?: "0")
                gravity = Gravity.CENTER
                textSize = 11f
                // Signed days are grey and the rest red.
                setTextColor(if (day.is_signed == 1) 0xFF9E9E9E.toInt() else 0xFFF0393A.toInt())
                // Only today gets the frame. A null is_today counts as not today.
                if (day.is_today == true) setBackgroundResource(R.drawable.ah_bg_tab_selected)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // The dialog stays open after tapping; the outcome arrives through signInResult.
        findViewById<View>(R.id.tv_sign).setOnClickListener { vm.signIn() }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
