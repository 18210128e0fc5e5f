/*
 * Runs a nine-cell lottery screen. The screen asks the view model for lottery data, and each
 * answer rebuilds the grid, the remaining-count text, the marquee and the start-button image.
 * Draws start from the middle cell, the start button, or automatically while the stored auto flag
 * is on and free draws remain. The result observer opens a gold dialog, a withdraw dialog, or a
 * gift animation followed by a reward video. Closing these dialogs calls refreshAutoLottery, which
 * repeats the draw. Back press resets the lottery, may post the collected gold, and may raise an
 * ad trigger.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.common.app.ActivityStack
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.greenrobot.eventbus.EventBus
import unnamed.AdEventHub
import unnamed.AppConfigHolder
import unnamed.JsonUtils
import unnamed.LotteryAdapter
import unnamed.SingleClick
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.singleClick

/**
 * Holds the state that the observers, dialogs and back-press handler share: the cached auto flag,
 * the gold-dialog outcome and the running gold total.
 */
class NineLotteryFragment :
    WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    /**
     * Cached copy of the stored "KEY_AUTO_LOTTERY" boolean. refreshAutoLotteryIcon and
     * refreshAutoLottery re-read it, so the stored value always wins. Other classes can read it
     * but never write it.
     */
    var autoLottery = false
        private set
    /**
     * Set in the result observer just before playAnimation. Type 4 maps to 1 and type 3 maps to 3.
     * The animation-end handler passes it to playRewardVideo.
     */
    var videoType: Int = 0
        private set

    /**
     * Replaced each time lottery data arrives. It stays null until the first data comes, so an
     * adapter-refresh event before then does nothing.
     */
    private var adapter: LotteryAdapter? = null
    private val tag = "NineLotteryFragment"

    // 累计获得的金币数量
    private var goldAmount: Int = 0
    /**
     * Outcome of the most recently dismissed gold dialog. On back press, true posts a
     * GoldCloseEvent carrying goldAmount.
     */
    private var isGetGold = false
    /**
     * Copied into the withdraw request only when withdrawType is 1.
     */
    private var payType = 2

    /**
     * Lives in the companion, so it outlasts this fragment instance. Ad mode 1 therefore fires its
     * trigger on the first back press only, for the whole process.
     */
    companion object {
        // 广告只显示一次
        private var adShownOnce: Boolean = false
    }


    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Loads the auto flag through refreshAutoLotteryIcon before any click handler can read it. The
     * data request's answer reaches the lottery observer, which drives the rest of the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        activity?.apply {
            StatusBarHelper.transparent(this)
            StatusBarHelper.setLightStatusBar(this)
            StatusBarUtils.setStatusBarPadding(
                mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(
                    getActivity()
                )
            )
        }

        mViewModel.requestLotteryData("0", "1")
        showBottomAd()
        refreshAutoLotteryIcon()

        mDatabind.lotteryList.setOnItemClickListener { parent, view, position, id ->
            Log.e("appdev", "点击position:$position")
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            if (mViewModel.isLotteryRunning()) return@setOnItemClickListener
            // Only position 4 starts a draw, and freeOnly is true. A tap there spends a free draw
            // if one remains and otherwise does nothing.
            if (position == 4) {
                startLottery(true)
            }
        }

        //点击开奖
        mDatabind.startIv.singleClick {
            if (!ClickUtils.isValidClick()) return@singleClick
            if (mViewModel.isLotteryRunning()) return@singleClick
            // Requires loaded data because startLottery forces the count non-null. freeOnly false
            // lets it fall through to a video or a normal draw when no free draws remain.
            if (mViewModel.getLotteryLiveData().value != null) {
                startLottery(false)
            }
        }

        //自动开奖按钮
        mDatabind.autoButton.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(it: View) {
                // Stores the negation of the cached flag. The next call re-reads it, so
                // autoLottery and the icon follow the stored value.
                SpUtils.put("KEY_AUTO_LOTTERY", !autoLottery)
                refreshAutoLotteryIcon()
                Log.e("666666", "isAutoLottery:" + autoLottery)
                Log.e("666666", "isLotteryRunning:" + mViewModel.isLotteryRunning())
                // Switching auto on while idle tries a draw at once. refreshAutoLottery still
                // needs at least one free draw.
                if (autoLottery && !mViewModel.isLotteryRunning()) {
                    refreshAutoLottery()
                }
            }
        })

        //关闭按钮
        mDatabind.closeButton.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(it: View) {
                // Resets before finishing. onDestroy resets again, so resetLottery has to tolerate
                // repeated calls.
                mViewModel.resetLottery()
                activity?.finish()
            }
        })

        (activity as BaseReplaceFragmentActivity).backPressEvent().observe(this) {
            // The cast throws if the host activity is not a BaseReplaceFragmentActivity.
            ActivityStack.getInstance().finishActivity(getActivity())
        }
    }

    /**
     * 刷新自动开奖的状态
     */
    private fun refreshAutoLotteryIcon() {
        // Defaults to true, so auto drawing is on until the user turns it off.
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.autoLotteryIv.setImageResource(
            if (autoLottery) {
                R.mipmap.luck_red_icon_select
            } else {
                R.mipmap.luck_red_icon_unselect
            }
        )
    }

    override fun createObserver() {
        super.createObserver()
        // Each emission rebuilds the grid and marquee, then offers an ad. An auto draw is
        // attempted only when no ad was shown. The list, lunbo and each text are forced non-null
        // and throw if absent.
        mViewModel.getLotteryLiveData().observe(this) {
            //更新剩余抽奖次数
            mDatabind.countTv.text = it.cxjdj_num.toString()
            //限时奖励提示
            mDatabind.adTipTv.text = "限时+" + it.lingqu_ad_num
            //有抽奖次数时隐藏提示
            mDatabind.adTipTv.visibility  = if (it.cxjdj_num!! > 0) View.GONE else View.VISIBLE
            // With cxjdj_num 0, the button shows the ad image for lingqu_ad_type 1 or 2 and the
            // plain circle image for other types. With cxjdj_num 3, it shows the start image and
            // the tip is hidden.
            if (it.cxjdj_num!! <= 0 ) {
                // 按广告类型切换按钮图片
                if (it.lingqu_ad_type in 1..2) {
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_btn_ad)
                } else {
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_btn)
                }
            } else {
                mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
            }

            setLotteryList(it.list!!)
            //走马灯
            val marqueeTexts = ArrayList<String>()
            for (item in it.lunbo!!) {
                marqueeTexts.add(item.text!!)
            }
            mDatabind.lunboLayout.visibility = if (marqueeTexts.isNotEmpty()) View.VISIBLE else View.GONE
            if (marqueeTexts.isNotEmpty()) {
                //设置走马灯的数据
                mDatabind.marqueeView.setData(marqueeTexts)
            }

            // 先尝试显示广告
            val adShown = mViewModel.tryShowAd(requireActivity())
            if (!adShown) {
                // 广告未显示时处理自动开奖
                refreshAutoLottery()
            }
        }
        //抽奖结果
        mViewModel.getLotteryResultLiveData().observe(this) {
            // Only true emissions act. The payload comes from getResultLiveData, so that value
            // must be set before this fires.
            if (it) {
                mDatabind.startIv.visibility = View.VISIBLE
                // Type 1 opens the gold dialog and type 2 the withdraw dialog. Types 3 and 4 play
                // the gift animation. Any other type, or a null result, shows nothing, but
                // clearResult still runs.
                when (mViewModel.getResultLiveData().value?.type) {
                    1 -> {
                        //金币
                        showGoldDialog(
                            mViewModel.getResultLiveData().value?.gold.toString(),
                            ""
                        )
                    }
                    2 -> {
                        //提现
                        showWithdrawMoneyDialog(mViewModel.getResultLiveData().value?.tixian_gui_ze?.money.toString())
                    }
                    3,4 -> {
                        //幸运礼包-后台返回
                        Log.e("appdev", "幸运礼包-后台返回-type:${mViewModel.getResultLiveData().value?.type}")
                        // Example: type 4 gives videoType 1, and type 3 gives videoType 3.
                        videoType = if(mViewModel.getResultLiveData().value?.type==4){
                            1//翻倍
                        }else{
                            3//领取
                        }
                        Log.e("appdev", "幸运礼包--videoType:${videoType}" )
                        playAnimation()
                    }
                }
                mViewModel.clearResult()
            }
        }

        //抽奖配置更新
        mViewModel.getLotteryConfigLiveData().observe(this) {
            //更新剩余抽奖次数
            mDatabind.countTv.text = it.cxjdj_num.toString()
            //限时奖励提示
            mDatabind.adTipTv.text = "限时+" + it.lingqu_ad_num
            // Updates the same count, tip and button image as the lottery-data observer. It
            // neither rebuilds the grid nor starts an auto draw.
            mDatabind.adTipTv.visibility = if (it.cxjdj_num!! > 0) View.GONE else View.VISIBLE
            if (it.cxjdj_num!! <= 0) {
                // 按广告类型切换按钮图片
                if (it.lingqu_ad_type in 1..2) {
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_btn_ad)
                } else {
                    mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_btn)
                }
            } else {
                mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
            }
        }

        mViewModel.getAdapterRefreshLiveData().observe(this) {
            adapter?.notifyDataSetChanged()
        }
        // The view model asks for another auto-draw attempt by posting true.
        mViewModel.getRetryLiveData().observe(this) {
            if (it == true) {
                refreshAutoLottery()
            }
        }
        // pay_type is forced non-null and throws if the bean or its pay_type is missing. Closing
        // the success dialog resumes auto drawing.
        mViewModel.getWithdrawInfoBeanLiveData().observe(this) {
            showWithdrawSuccessDialog(
                mViewModel.getWithdrawInfoData()?.money.toString(),
                mViewModel.getWithdrawInfoBean()?.pay_type!!
            )
        }

        // 监听每日任务数据，检测提现任务是否刚完成
        mViewModel.getDailyTaskLiveData().observe(this) { result ->
            if (mActivity.isDestroyed) return@observe
            if (result != null) {
                val withdrawTask = result.xjdrwtx
                if (withdrawTask != null && withdrawTask.finish_num > 0) {
                    // The toast shows only when the task is complete and not yet withdrawn.
                    // Example: need_num 3, finish_num 3 and is_tx false toasts after 500 ms.
                    // finish_num 2 does not.
                    if (withdrawTask.finish_num == withdrawTask.need_num && !withdrawTask.is_tx) {
                        mDatabind.root.postDelayed({
                            // toast提示恭喜完成提现任务
                            showTaskCompleteToast()
                        }, 500L)
                    }
                }
            }
        }

        // This is a second observer on the same back-press event as the one in initView. Both run
        // on each emission: the gold event and reset here, and finishing the activity there.
        (activity as BaseReplaceFragmentActivity).backPressEvent().observe(this) {
            Log.e("666666", "抽现金大奖-finish-isGetGold:$isGetGold")
            if (isGetGold) {
                EventBus.getDefault().post(GoldCloseEvent("抽现金大奖金币弹窗", true, goldAmount))
            }
            mViewModel.resetLottery()
            // Missing config counts as mode 0, which triggers nothing. Mode 1 triggers once per
            // process and mode 2 on every back press.
            val adMode = AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_ccxjdjymfhcdy ?: 0
            if (adMode == 1 && !adShownOnce) {
                adShownOnce = true
                AdEventHub.adTriggerLiveData.value = true
            } else if (adMode == 2) {
                AdEventHub.adTriggerLiveData.value = true
            }
        }
    }

    private fun showTaskCompleteToast() {
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

    /**
     * Re-reads the stored flag first. When auto is off, the short-circuit skips the count check.
     * When it is on, a missing count throws. Example: auto on with cxjdj_num 2 draws; with
     * cxjdj_num 0 nothing happens.
     */
    private fun refreshAutoLottery() {
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
        val freeDrawCount = mViewModel.getLotteryLiveData().value?.cxjdj_num
        if (autoLottery && freeDrawCount!! > 0) {
            startLottery(true)
        }
    }

    /**
     * Stores the source data in the view model and converts it through its JSON form into a
     * WithdrawInfoBean. It sets user_money to money and sends the request. A failed conversion
     * throws at the forced unwrap.
     */
    private fun submitWithdrawFrom(data: WithdrawInfoData?, withdrawType: Int) {
        mViewModel.setWithdrawInfo(data)
        // Example: money "0.5" gives true, "0.2" gives false, and null becomes 0f, giving false. A
        // non-numeric string throws NumberFormatException.
        mViewModel.needPayTypeSelect = (mViewModel.getWithdrawInfoData()?.money?.toFloat() ?: 0f) >= 0.3
        var txInfo = JsonUtils.fromJson(JsonUtils.toJson(data), WithdrawInfoBean::class.java)

        if (withdrawType == 1 && txInfo != null) {
            txInfo.pay_type = payType
        }
        if (txInfo != null) {
            txInfo.user_money = txInfo.money
        }
        Log.e("appdev", "txInfo:${JsonUtils.toJson(txInfo)}")
        Log.e("appdev", "提现参数:${JsonUtils.toJson(txInfo)}")
        mViewModel.withdraw(requireActivity(), txInfo!!, withdrawType)
    }

    private fun showWithdrawSuccessDialog(money: String, payType: Int) {
        // The close callback continues the auto-draw loop.
        NewTwoWithdrawSuccessDialog.show(requireActivity(), money, 0, 4, payType) {
            //弹窗关闭后尝试自动开奖
            refreshAutoLottery()
        }
    }

    private fun showWithdrawMoneyDialog(money: String) {
        HomeRandomTxDialog.show(mActivity, money) { type ->
            if (type == 1) {
                submitWithdrawFrom(mViewModel.getResultLiveData().value?.tixian_gui_ze, 1)
            }
        }
    }

    /**
     * Clears any earlier animation and shows the mask. When the gift animation ends, the handler
     * hides the mask and plays the reward video chosen by videoType.
     */
    private fun playAnimation() {
        mDatabind.giftAnim.cancelAnimation()
        mDatabind.giftAnim.clearAnimation()
        mDatabind.maskView.visibility = View.VISIBLE
        mDatabind.giftAnim.imageAssetsFolder = "giftlottery"
        mDatabind.giftAnim.setAnimation("gift_lottery.json")
        // A new listener is added on every play; the earlier one is removed first, so each end
        // event reaches one listener.
        mDatabind.giftAnim.removeAllAnimatorListeners()
        mDatabind.giftAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("appdev", "礼包动画结束----")
                if (!ClickUtils.isValidClick()) {
                    return
                }
                mDatabind.maskView.visibility = View.GONE
                Log.e("appdev", "展示视频----:$videoType")
                // 20080 is passed to the view model unchanged. videoType decides which reward flow
                // the video serves.
                mViewModel.playRewardVideo(requireActivity(), 20080, videoType) {
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mDatabind.giftAnim.playAnimation()

    }

    private fun setLotteryList(lotteryList: List<LotteryData>) {
        // Rebuilt on every data emission, so earlier adapter references go stale.
        adapter = LotteryAdapter(context, lotteryList)
        mDatabind.lotteryList.adapter = adapter
    }

    private fun showBottomAd() {
        // No feed ad is created when ads are disabled, and the container stays empty.
        if (AppConfig.isAdDisabled()) {
            return
        }
        val autoAdPresenter = FeedAdSmallPresenter(requireActivity())
        autoAdPresenter.setAdSlot(1, "抽现金大奖底部")
        autoAdPresenter.showAd(mDatabind.adContainer, requireActivity())
    }

    /**
     * 开始抽奖
     * @param freeOnly 为 true 时只使用免费次数，不看视频也不普通抽奖
     */
    private fun startLottery(freeOnly: Boolean) {
        val lotteryData = mViewModel.getLotteryLiveData().value
        val lingqu_ad_type = lotteryData?.lingqu_ad_type
        val cxjdj_num = lotteryData?.cxjdj_num
        // An absent lottery value or count throws here. A positive count always spends a free draw
        // first, whatever freeOnly says.
        if (cxjdj_num!! > 0) {
            // 有免费抽奖次数时，直接抽一次
            mViewModel.playFreeLottery()
        } else {
            if (freeOnly){
                return
            }
            // Example: count 0, type 2 and freeOnly false plays a video for SCENE_MORE_DRAWS with
            // type 2. Type 0 or below makes a normal draw request. A null type throws.
            if (lingqu_ad_type!! > 0) {
                // 直接去看视频
                mViewModel.playRewardVideo(requireActivity(), NineLotteryViewModel.SCENE_MORE_DRAWS, lingqu_ad_type) {}
            } else {
                // 普通抽一次
                mViewModel.requestLottery()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时重置转盘数据
        mViewModel.resetLottery()
    }

    // 金币弹窗消失
    private fun onGoldDialogDismiss(earnedGold: Int, isGetGold: Boolean) {
        // Qualified because the parameter shadows the field. The stored value is read on back
        // press.
        this@NineLotteryFragment.isGetGold = isGetGold
        Log.e("666666", "OnGoldDismiss:$isGetGold")
        refreshAutoLottery()
    }



    fun showGoldDialog(count: String?, did: String) {
        // Added before the throttle check. Example: "50" adds 50, while null or "abc" adds 0.
        goldAmount += count?.toIntOrNull() ?: 0
        if (ClickUtils.isValidClick()) {
            val goldDialog = NineLotteryGoldDialogFragment.newInstance()
            goldDialog.setGoldData(count, RefreshHomeEvent.POSITION_NINE_LOTTERY, false, "抽现金大奖金币弹窗", did)
            // Dismissal records isGetGold and tries the next auto draw, closing the draw loop.
            goldDialog.setOnGoldDismissListener { earnedGold, isGetGold ->
                onGoldDialogDismiss(earnedGold, isGetGold)
            }
            goldDialog.show(childFragmentManager, tag)
        }
    }


}
