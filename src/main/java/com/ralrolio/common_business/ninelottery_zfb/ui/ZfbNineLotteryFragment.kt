/*
 * Drives a nine-square lottery screen that may need an Alipay payment first and ends in a
 * withdrawal. The view model is the source of state: observers in createObserver rebind the
 * button, grid and rules text whenever its LiveData changes. The start button and the close
 * dialog's second option share one rule: with pay_status 0 the pay path is taken, otherwise a draw
 * is fetched directly. AliPayHelper reports back through the PayCallback methods, and a successful
 * payment triggers the draw. Back presses are intercepted until a withdrawal has succeeded.
 */
package com.ralrolio.common_business.ninelottery_zfb.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryCloseDialog
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery_zfb.viewmodel.ZfbNineLotteryViewModel
import com.garrilix.common.app.ActivityStack
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.ZfbLotteryData
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import unnamed.AliPayHelper
import unnamed.EventTracker
import unnamed.JsonUtils
import unnamed.LotteryAdapter
import unnamed.PayCallback
import unnamed.SingleClick
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.onClick

class ZfbNineLotteryFragment :
    WithdrawBaseFragment<ZfbNineLotteryViewModel, FragmentNineLotteryZfbBinding>(), PayCallback {

    /**
     * Rebuilt on every lotteryInfo emission; the later refresh signal only calls
     * notifyDataSetChanged, so it stays null until the first list arrives.
     */
    private var lotteryAdapter: LotteryAdapter?=null
    /**
     * Cached copy of the auto-lottery preference; isAutoLottery reads only this field, not the
     * stored value.
     */
    private var autoLottery: Boolean = false
    //记录提现是否成功
    private var withdrawDone=false
    private val handler = Handler(Looper.getMainLooper())

    override fun layoutId(): Int {
       return R.layout.fragment_nine_lottery_zfb
    }


    private fun initAdapter(list: List<ZfbLotteryData>) {
        lotteryAdapter = LotteryAdapter(context, list)
        Log.e("liwen", "initAdapter--data:${JsonUtils.toJson(list) }")
        mDatabind.lotteryGrid.adapter = lotteryAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests so view model callbacks do not arrive after the fragment is
        // gone.
        mViewModel.cancelRequest()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.lotteryInfo().observe(this) {
            bindLotteryInfo(it)
            // checkNotNull throws IllegalStateException when the bean has no list, so the grid is
            // never bound to a null list.
            initAdapter(checkNotNull(it.list))
            // The recharge strip is hidden when czList is null or empty, and setData is only
            // called when there is data to show.
            mDatabind.czLayout.visibility =
                if (!it.czList.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!it.czList.isNullOrEmpty()) {
                mDatabind.czView.setData(it.czList)
            }
        }
        mViewModel.lotteryStarted().observe(this) {
            // Disables the start button while a draw runs, so a second tap cannot start another
            // draw.
            mDatabind.startIv.isEnabled = false
            mDatabind.startText.text = "抽奖中…"
            mDatabind.jbBtn.visibility = View.GONE
        }
        mViewModel.withdrawAvailable().observe(this) { available ->
            if (available) {
                mDatabind.startIv.visibility = View.VISIBLE
                val data = mViewModel.lotteryStarted().value
                // Withdrawal parameters come from the last lotteryStarted value; if that LiveData
                // has never emitted, null is passed through.
                startWithdraw(data?.tixian_gui_ze, type = 1)
            }
        }
        mViewModel.lotteryInfoUpdated().observe(this) {
            // Later updates rebind only the texts and button state; the grid adapter is kept.
            bindLotteryInfo(it)
        }
        mViewModel.adapterRefreshLive().observe(this) {
            lotteryAdapter?.notifyDataSetChanged()
        }

        mViewModel.autoLotteryStateLive().observe(this) {
            // Only a true value reloads the cached flag; false or null leaves autoLottery
            // unchanged.
            if (it == true) loadAutoLotteryState()
        }

        (activity as BaseReplaceFragmentActivity).backPressEvent().observe(this) {
            // Three outcomes: intercepting with no withdrawal shows the close dialog; intercepting
            // after a withdrawal clears interception and finishes; otherwise ActivityStack exits
            // the activity.
            if ((activity as BaseReplaceFragmentActivity).isInterceptBack) {
                if (!withdrawDone)
                showCloseDialog()
                else{
                    (activity as BaseReplaceFragmentActivity).setInterceptBack(false)
                    this.activity?.finish()
                }
            } else
                ActivityStack.getInstance().exit(this.activity)
        }

        mViewModel.withdrawSuccess().observe(this) {
            withdrawDone = true
            val info = mViewModel.getWithdrawData()
            // money may be null, in which case the dialog receives the text "null".
            showWithdrawSuccessDialog(info?.money.toString())
        }

        mViewModel.dailyTaskResult().observe(this) { data ->
            if (mActivity.isDestroyed || data == null) return@observe
            val withdrawTask = data.xjdrwtx ?: return@observe
            val finish = withdrawTask.finish_num
            val total = withdrawTask.need_num
            // 任务完成提示
            if (finish > 0 && finish == total && !withdrawTask.is_tx) {
                // Posted on the root view with a 500 ms delay, so it runs on the main thread after
                // the current update.
                mDatabind.root.postDelayed({
                    showTaskCompleteToast()
                }, 500)
            }
        }
        mViewModel.alipayResult().observe(this) {
            // This fragment is passed as the PayCallback, so the result returns to onPaySuccess,
            // onPayFailed or onPayError.
            AliPayHelper(activity,this).pay(it.payInfo)
        }
    }

    private fun startWithdraw(info: ZfbWithdrawInfoData?, type: Int) {
        // Stored first so the success observer can read the amount later through getWithdrawData.
        mViewModel.setWithdrawData(info)
        // Converts between the two bean types by serialising to JSON and parsing back, so only
        // fields with matching JSON names carry over.
        val txInfo = JsonUtils.fromJson<WithdrawInfoBean>(
            JsonUtils.toJson(info),
            WithdrawInfoBean::class.java
        )
        // The withdraw bean reads user_money, so the prize amount is copied into it.
        txInfo?.user_money = txInfo?.money
        mViewModel.setWithdrawLoading(true)
        Log.e("liwen", "txInfo:${JsonUtils.toJson(txInfo)}")
        Log.e("liwen", "提现参数:${JsonUtils.toJson(txInfo)}")
        mViewModel.withdraw(requireActivity(), txInfo!!, type)
    }

    private fun showWithdrawSuccessDialog(money: String) {
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(NineLotteryWithdrawSuccessDialog(requireActivity(), money) {
                val lotteryData = mViewModel.lotteryInfo().value
                val isLastOne = lotteryData?.is_last_one

                // Runs when the success dialog calls back: the start button is disabled and
                // greyed, and the label reads "已参与" for the last round or "明日再来" otherwise.
                mDatabind.startIv.isEnabled = false
                mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_start_gray)
                mDatabind.jbBtn.visibility = View.GONE
                mDatabind.startText.text = if (isLastOne == true) "已参与" else "明日再来"
            })
            .show()
    }

    private fun bindLotteryInfo(data: ZfbNineLotteryBean) {
        mDatabind.jbBtn.text = data.btn_jb_text
        mDatabind.guizeText.text = Html.fromHtml(data.guize_text)
        mDatabind.startIv.isEnabled = true
        // pay_status 0 means payment is still needed: the extra button is shown and the start
        // label becomes zf_text; any other value hides it and shows the plain start label.
        mDatabind.jbBtn.visibility = if (data.pay_status == 0) View.VISIBLE else View.GONE
        mDatabind.startText.text = if (data.pay_status == 0) data.zf_text else "开始抽奖"
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (activity as BaseReplaceFragmentActivity).setInterceptBack(true)
        EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY,"zfcxj_view")

        // 状态栏
        activity?.let {
            StatusBarHelper.transparent(it)
            StatusBarHelper.setLightStatusBar(it)
            StatusBarUtils.setStatusBarPadding(
                mDatabind.flStatusBar,
                StatusBarHelper.getStatusBarHeight(activity)
            )
        }

        // 初始化数据
        mViewModel.loadLotteryList(count = "0", from_zfb = "1")
        // Reads the stored preference once at start so the icon matches it before any tap.
        refreshAutoLotteryIcon()

        // 九宫格点击
        mDatabind.lotteryGrid.setOnItemClickListener { _, _, position, _ ->
            Log.e("liwen", "点击position:$position")
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener

            if (mViewModel.isLotteryRunning()) return@setOnItemClickListener
        }

        // 抽奖按钮
        mDatabind.startIv.onClick {
            if (!mViewModel.isLotteryRunning() && mViewModel.lotteryInfo().value != null) {

                // Same branching as the close dialog: unpaid goes through startLottery, any other
                // status fetches a draw immediately.
                if (mViewModel.lotteryInfo().value?.pay_status != 0){
                    requestLottery()

                }else {
                    EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY,"zfcxj_paybtn_click")
                    mViewModel.startLottery()
                }

            }
        }

        // 自动抽奖开关
        mDatabind.autoLotteryLayout.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(it: View?) {
                // Toggles by negating the cached field, then refreshAutoLotteryIcon reloads it;
                // isAutoLottery below only sees the new value because the refresh comes first.
                SpUtils.put("KEY_AUTO_LOTTERY", !isAutoLottery())
                refreshAutoLotteryIcon()
                Log.e("666666","isAutoLottery:${isAutoLottery()}")
                Log.e("666666","isLotteryRunning:${mViewModel.isLotteryRunning()}")
                // Reloads the flag only when auto mode is now on and no draw is running.
                if (isAutoLottery() && !mViewModel.isLotteryRunning()){
                    loadAutoLotteryState()
                }
            }
        })

        // 返回按钮
        mDatabind.backIv.onClick {
            activity?.finish()
        }
    }

    override fun onPaySuccess(outTradeNo: String?, payType: Int) {
        EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY,"zfcxj_pay")
        ToastHelper.showToast("支付成功")
        // After payment the draw is requested only if lottery data has loaded; otherwise nothing
        // else happens.
        if (mViewModel.lotteryInfo().value != null) requestLottery()
    }

    override fun onPayFailed(msg: String?, payType: Int) {
        // A null message shows an empty toast.
        ToastHelper.showToast(msg?:"")
    }

    override fun onPayError(msg: String?, payType: Int) {
        ToastHelper.showToast(msg?:"")

    }

    private fun loadAutoLotteryState() {
        // A missing key counts as true, so auto mode starts enabled by default.
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
    }

    fun isAutoLottery(): Boolean = autoLottery

    private fun refreshAutoLotteryIcon() {
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.autoLotteryIv.setImageResource(
            if (autoLottery) R.mipmap.luck_red_icon_select
            else R.mipmap.luck_red_icon_unselect
        )
    }

    private fun showTaskCompleteToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

    private fun showCloseDialog() {
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                NineLotteryCloseDialog(requireActivity(),
                    callback = { position ->
                        if (position == 0) {
                            (activity as BaseReplaceFragmentActivity).setInterceptBack( false)
                            // Cancels requests before finishing so a pending draw or withdrawal
                            // does not return to a closing screen.
                            mViewModel.cancelRequest()
                            this.activity?.finish()
                        } else {
                            // The continue option repeats the start-button checks, with click
                            // debouncing, a running-draw check and a loaded-data check first.
                            if (!ClickUtils.isValidClick()) return@NineLotteryCloseDialog

                            if (mViewModel.isLotteryRunning() || mViewModel.lotteryInfo().value == null) return@NineLotteryCloseDialog
                            if (mViewModel.lotteryInfo().value?.pay_status != 0)
                                requestLottery()
                            else {
                                EventTracker.instance.trackEvent(AppConfig.EVENT_CATEGORY,"zfcxj_paybtn_click")
                                mViewModel.startLottery()
                            }

                        }
                    })
            )
            .show()
    }

    private fun requestLottery() {
        // Only fetches; the result arrives through the view model's LiveData, not as a return
        // value.
        mViewModel.fetchLottery()
    }
}
