package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/**
 * Picks the account of the challenge withdraw (Alipay by default, or WeChat). Confirming withdraws
 * to it; an Alipay account not yet bound is authorised first, after which the user confirms again.
 */
@SuppressLint("ViewConstructor")
class SelectWithdrawWayDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {

    /** 1 WeChat, 2 Alipay. */
    var payType = 2
        /**
         * The page reads this; only select changes it.
         */
        private set

    /**
     * One row per pay type, keyed by 1 or 2.
     */
    private val rows = HashMap<Int, TextView>()

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_common

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).setText(R.string.ah_way_title)
        val body = findViewById<LinearLayout>(R.id.ll_body)
        // Alipay is listed first, matching the default payType.
        listOf(2 to R.string.ah_way_alipay, 1 to R.string.ah_way_wechat).forEach { (type, name) ->
            rows[type] = TextView(context).apply {
                setText(name)
                textSize = 16f
                setPadding(24, 24, 24, 24)
                setOnClickListener { select(type) }
                body.addView(this)
            }
        }
        // The rows must exist before this marks the default, so it runs after they're built.
        select(payType)
        findViewById<TextView>(R.id.tv_confirm).apply {
            setText(R.string.ah_way_confirm)
            setOnClickListener {
                // Alipay needs bind_zfb true. A missing home or flag counts as unbound and asks
                // for authorisation; the dialog stays open so the user can confirm again.
                if (payType == 2 && vm.homeData.value?.data?.bind_zfb != true) vm.alipayAuth() else vm.applyWithdraw(payType)
            }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    private fun select(type: Int) {
        payType = type
        rows.forEach { (t, row) ->
            row.isSelected = t == type
            // A background of 0 clears the frame from unselected rows.
            row.setBackgroundResource(if (t == type) R.drawable.ah_bg_tab_selected else 0)
        }
    }
}
