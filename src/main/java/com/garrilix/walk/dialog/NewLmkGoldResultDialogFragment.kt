/*
 * Shows a reward result dialog with the red-packet count just earned, the user's totals, and one
 * action button whose role depends on the bean passed to setData. A balance of at least 0.01 makes
 * it a withdraw button that reports onReward(1) to the registered listener. Otherwise a non-empty
 * did makes it a double-reward button that requests a reward video, and an empty did makes it
 * behave like close. initView and onClick apply the same checks in the same order, so the drawn
 * button and its click action stay matched. Closing posts GoldCloseEvent when module_type is set.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MainThreadTask
import unnamed.OnRewardListener
import unnamed.ThreadHelper

class NewLmkGoldResultDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var moneyText: String? = null
    private var hongbaoCount: String? = null
    private var goldBean: GoldBean? = null
    private var taskId: String? = null
    /**
     * Set through setListener; without it the withdraw click only dismisses.
     */
    private var listener: OnRewardListener? = null


    companion object {

        fun newInstance(): NewLmkGoldResultDialogFragment {
            val fragment = NewLmkGoldResultDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_hong_bao_gold
    }

    private fun requestRewardVideo() {
        val param = RewardVideoParam().apply {
            // Type 23001 and the GOLD_RESULT position tag this request; did comes from setData and
            // is non-empty whenever this path is reached.
            type = 23001
            position = LoginPositions.GOLD_RESULT
            taskId = this@NewLmkGoldResultDialogFragment.taskId
            did = this@NewLmkGoldResultDialogFragment.did
        }
        showRewardVideo(param)
    }


    fun setData(
        data: GoldBean,
        index: Int,
        moduleType: String?,
    ) {
        // The literal string "null" is turned into an empty did, so the empty-did checks below
        // treat it as missing.
        did = if (data.did == "null") "" else data.did
        // Stored as strings; the close events turn hongbaoCount back into a number with toInt.
        hongbaoCount = "${data.hongbao}"
        moneyText = "${data.money}"
        goldBean = data
        module_type = moduleType
    }

    override fun initView(view: View) {

        dialog?.window?.setDimAmount(0.85f)
        TAG = "ShowGoldDialogFragment"
        val goldTv = view.findViewById<TextView>(R.id.goldTv)
        val doubleRewardLay = view.findViewById<View>(R.id.doubleBtnLay)
        val doubleRewardIv = view.findViewById<View>(R.id.doubleBtnIv)
        val doubleRewardTv = view.findViewById<TextView>(R.id.doubleRewardTv)
        val userGoldTv = view.findViewById<TextView>(R.id.userGoldTv)
        closeIv = view.findViewById(R.id.closeIv)

        val userMoneyTv = view.findViewById<TextView>(R.id.userMoneyTv)
        closeIv.setOnClickListener(this)
        doubleRewardIv.setOnClickListener(this)
        // A missing user_money counts as 0.0. For example, 0.005 falls through to the did check,
        // while 0.01 shows the withdraw button.
        if ((goldBean?.user_money ?: 0.0) >= 0.01) {
            doubleRewardLay.animation =
                AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)
            doubleRewardIv.setBackgroundResource(R.mipmap.hbpop_tx_btn)
            doubleRewardTv.visibility = View.INVISIBLE
        } else {
            // With no did there is nothing to double, so the button is static and its label
            // hidden.
            if (TextUtils.isEmpty(did)) {
                doubleRewardLay.clearAnimation()
                doubleRewardIv.setBackgroundResource(R.mipmap.hbpop_default_btn)
                doubleRewardTv.visibility = View.INVISIBLE
            } else {
                // With a did, the animated double button shows fanbei_text in its label.
                doubleRewardLay.animation =
                    AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)
                doubleRewardIv.setBackgroundResource(R.mipmap.hbpop_double_btn)
                doubleRewardTv.visibility = View.VISIBLE
                doubleRewardTv.setText(goldBean?.fanbei_text)
            }
        }


        // The dialog_money text shows hongbaoCount, not moneyText; moneyText only decides whether
        // the fallback count of 1 is used, for example when setData was never called.
        if (!TextUtils.isEmpty(moneyText)) {
            goldTv.text =
                Html.fromHtml(
                    getString(R.string.dialog_money, "$hongbaoCount"),
                    Html.FROM_HTML_MODE_COMPACT
                )
        } else {
            goldTv.text =
                Html.fromHtml(getString(R.string.dialog_money, "1"), Html.FROM_HTML_MODE_COMPACT)
        }

        // Missing totals show as empty text rather than the word null.
        userGoldTv.text = goldBean?.user_hongbao?.toString() ?: ""
        userMoneyTv.text = getString(R.string.dialog_user_money, "${goldBean?.user_money ?: ""}")

        // GoldUpdateEvent is posted on the main thread 300 ms after the view is built, whether or
        // not the user has acted.
        ThreadHelper.postDelayed(object : MainThreadTask() {
            override fun run() {
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }, 300)
    }

    fun setListener(listener: OnRewardListener) {
        this.listener = listener
    }

    private fun dismissDialog() {
        super.dismissInternal(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                dismissDialog()
                // 点击关闭按钮，发送事件
                if (!TextUtils.isEmpty(module_type)) {
                    EventBus.getDefault().post(
                        GoldCloseEvent(
                            module_type,
                            true,
                            hongbaoCount?.toInt()
                        )
                    )
                }
            }

            R.id.doubleBtnIv -> {
                //直接提现
                if ((goldBean?.user_money ?: 0.0) >= 0.01) {
                    // Withdraw branch: the listener handles the action before the dialog closes.
                    listener?.onReward(1)
                    dismissDialog()
                } else {
                    // An empty did mirrors the close button exactly, posting the same
                    // GoldCloseEvent.
                    if (TextUtils.isEmpty(did)) {
                        dismissDialog()
                        // 都一样，点击关闭按钮 发出关闭事件
                        if (!TextUtils.isEmpty(module_type)) {
                            EventBus.getDefault().post(
                                GoldCloseEvent(
                                    module_type,
                                    true,
                                    hongbaoCount?.toInt()
                                )
                            )
                        }
                    } else {
                        // The video is requested before dismissal, then the double-reward click is
                        // tracked.
                        requestRewardVideo()
                        EventTracker.instance.trackEvent(mContext,"count_click_lmk_hb_double")
                        dismissDialog()
                    }
                }
            }
        }
    }
}
