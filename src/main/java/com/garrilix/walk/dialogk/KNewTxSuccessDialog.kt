/*
 * Shows the result of a withdrawal: an icon chosen by pay type, the two tip texts and the money,
 * plus a bottom ad unless ads are disabled. One button covers three cases, checked in the same
 * order for its label and its click. A big withdrawal opens the customer-service web page.
 * Otherwise, a reminder not yet switched on is offered. Otherwise, the dialog closes through
 * callback(0). checked records whether the reminder is on; onCreate reads it from
 * CalendarSwitchHelper, and the reminder case sets it.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.utils.CalendarSwitchHelper
import unnamed.BrowserHelper

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: (param: Int) -> Unit
) : BaseCenterPopup(activity) {

    /**
     * Replaced in onCreate by the stored reminder state, so a value given to setChecked before
     * onCreate does not last.
     */
    private var checked = false

    override fun getImplLayoutId() = R.layout.dialog_tx_success_new_k

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        loadAd()
        checked = CalendarSwitchHelper.isReminderEnabled(activity)
        findViewById<ImageView>(R.id.topIv)?.let { topIv ->

            if (dataBean.payType == 2) {
                topIv.setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                topIv.setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.text = dataBean.withdraw_tips1
        findViewById<TextView>(R.id.desTv)?.text = dataBean.withdraw_tips2
        findViewById<TextView>(R.id.moneyTv)?.text = "+${dataBean.money}"


        findViewById<TextView>(R.id.submitBtnTv)?.let {
            // Example: with is_big false, the reminder off and isShowCalendarRemind true, the
            // label reads 提醒我明日签到. With the reminder already on, it reads 继续赚钱.
            it.text = when {
                dataBean.is_big -> dataBean.detx_btn_text
                !checked && dataBean.isShowCalendarRemind() -> "提醒我明日签到"
                else -> "继续赚钱"
            }

            it.setOnClickListener { _ ->
                when {
                    // Big withdrawals call BrowserHelper.prepare, open WebViewActivity at
                    // waiter_url with Task and Title extras, and close the dialog.
                    dataBean.is_big -> {
                        BrowserHelper.prepare()
                        //跳转提交反馈界面
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtras(Bundle().also { b ->
                            b.putString("Url", dataBean.waiter_url)
                            b.putString("Task", "Login")
                            b.putString("Title", "客服反馈")
                        })
                        activity.startActivity(intent)
                        dismiss()
                    }
                    // This case keeps the dialog open. Setting checked and the label sends the
                    // next tap to the last case, callback(0).
                    !checked && dataBean.isShowCalendarRemind() -> {
                        //开启提醒
                        CalendarSwitchHelper().setCalendarReminder(
                            SignInHelper.CALENDAR_SIGNIN_REQUEST_CODE,
                            activity, null, true
                        )
                        checked = true
                        it.text = "继续赚钱"
                    }
                    else -> {
                        callback(0)
                        dismiss()
                    }
                }
            }
        }


        findViewById<ImageView>(R.id.close_btn)?.let {
            // The close icon is hidden for big withdrawals, which leaves the customer-service
            // button. Otherwise it closes with callback(0), like the last button case.
            it.visibility = if (dataBean.is_big) View.GONE else View.VISIBLE
            it.setOnClickListener { _ ->
                callback(0)
                dismiss()
            }
        }

    }

    private fun loadAd() {
        // Nothing is loaded when ads are disabled or the layout has no adContainerFly view.
        if (AppConfig.isAdDisabled()) return
        findViewById<FrameLayout>(R.id.adContainerFly)?.let { frameLayout ->
            loadBottomAd(
                frameLayout,
                BottomADParam(
                    true,
                    "提现成功弹窗",
                    ""
                )
            )
        }
    }


}
