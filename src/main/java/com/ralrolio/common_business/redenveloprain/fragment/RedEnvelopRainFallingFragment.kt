/*
 * Runs one red envelope rain round: a three-step animated countdown, a timed rain of tappable
 * packets, then a chain of result and withdraw popups. When the countdown ends,
 * mViewModel.refreshTask is called, and the rain starts when fallInfoLiveData delivers. The rain
 * ends either when countDownLiveData reports -1 or when the cash packet is tapped, and both call
 * submitConsume. The consume result, update info and navigate values then choose among result
 * dialogs, another round or a withdrawal. Every withdraw step reads its target from
 * withdrawInfoLiveData while switchLiveData is true and from the rain config's txInfo otherwise,
 * and it changes the verification and binding flags on that object in place. Captcha, phone
 * verification and account binding each re-enter requestWithdraw or withdrawMoney when they
 * finish, until nothing is pending.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainFallingBinding
import com.ralrolio.common_business.redenveloprain.dialog.MakePaymentDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultContinueDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultMoneyDiffDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWaitFirstWithdrawDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWaitWithdrawDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedWithdrawDialog
import com.ralrolio.common_business.redenveloprain.view.RedPacketFallingView
import com.ralrolio.common_business.redenveloprain.viewmodel.RedEnvelopRainFallingViewModel
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.RedFallFinishEvent
import com.garrilix.common.event.WithdrawSuccessEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import unnamed.DelayedTask
import unnamed.JsonUtils
import unnamed.RedFallCloseEvent
import unnamed.SignStateHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.ThreadHelper
import unnamed.YiDunAuthHelper

/**
 * Per-round UI state lives in the fields below, while server data lives in mViewModel's LiveData.
 * A round is restarted by finishing the host activity and starting a new instance of this fragment
 * through BaseReplaceFragmentActivity.startFragment.
 */
class RedEnvelopRainFallingFragment :
    BaseVmDbFragment<RedEnvelopRainFallingViewModel, FragmentRedEnvelopRainFallingBinding>() {

    // 最近一次显示的继续弹窗
    private var currentDialog: BasePopupView? = null
    /**
     * Set to 1 by the cash packet tap and to 0 when the timer reports -1. The consume-submitted
     * observer reads it to choose between withdrawMoney and requestRedFall. It is separate from
     * mViewModel.consumeCount, which holds the coins gathered by ordinary taps.
     */
    private var consumeCount  = 0
    // 提现是否成功
    private var hasWithdrawn = false
    /**
     * One Animation instance is replayed for every digit. The close observer sets it to null,
     * which also stops a queued digit task from replaying it.
     */
    private var countDownAnimation: Animation? = null
    /**
     * Holds the moment the Alipay bind choice is made in showPayBindDialog. The Alipay success
     * observer then overwrites it with the time elapsed since that moment.
     */
    private var startTime = 0L
    /**
     * Digits left to show. The animation listener decrements it at the end of each play, so a
     * start value of 3 gives three plays before the rain config is requested.
     */
    private var countDown = 3
    /**
     * 1 pairs with the isWx flag and requestWithdraw, and 2 pairs with isZf and the withdrawMoney
     * submit branches. The value is sent to submitWithdraw as a string, passed to PayBindDialog,
     * and picks the label and type of the success dialog.
     */
    private var payType = 2
    override fun layoutId(): Int = R.layout.fragment_red_envelop_rain_falling

    /**
     * The view model gets the activity and pay auth setup before anything else here. The enter
     * state is recorded before the countdown starts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.attachActivity(requireActivity())
        mViewModel.initPayAuth(requireActivity())
        activity?.let {
            StatusBarHelper.transparent(it)
            StatusBarHelper.setLightStatusBar(it)
            // Gives the placeholder bar the status bar's height so the content sits below the
            // status bar, which was just made transparent.
            StatusBarUtils.setViewHeight(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
        }
        mDatabind.ivClose.setOnClickListener {
            // This posts RedFallCloseEvent, which is a different event from the RedFallFinishEvent
            // posted by the close observer, and then finishes the activity.
            EventBus.getDefault().post(RedFallCloseEvent())
            activity?.finish()
        }

        // 进入红包雨页面
        SignStateHelper.setState(SignStateHelper.enterState())
        startCountDownAnimation()
    }


    /**
     * Trace from countDown 3. The first play shows whatever ivCountDown already holds. Its end
     * drops countDown to 2, keeps the hint visible and, 500 ms later, swaps in the two image and
     * replays. The next end drops it to 1, hides the hint and swaps in the one image. The last end
     * reaches 0, detaches the animation and asks for the rain 300 ms later.
     */
    private fun startCountDownAnimation() {
        // 加载动画资源
        countDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.red_fall_number_scale_anim)
        mDatabind.ivCountDown.startAnimation(countDownAnimation)
        countDownAnimation?.let {
            it.setAnimationListener(object:Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    countDown--
                    if (countDown == 0){
                        // Cancelling the animation, removing the listener and clearing the view
                        // together keep the finished countdown from firing another onAnimationEnd.
                        countDownAnimation?.cancel()
                        countDownAnimation?.setAnimationListener(null)
                        mDatabind.ivCountDown.clearAnimation()
                        ThreadHelper.postDelayed(object : DelayedTask {
                            override fun run() {
                                // The delayed task can run after the fragment is gone, so
                                // refreshTask is skipped once the page is destroyed.
                                if (!isPageDestroyed()) {
                                    mViewModel.refreshTask()
                                }
                            }
                        },
                            300
                        )
                    } else {
                        val hideHint: Boolean = (countDown == 1 || countDown == 0)
                        // With countDown at 2 the hint stays visible. With 1 it is hidden for the
                        // last digit.
                        mDatabind.countDownHint.visibility = if (hideHint) View.GONE else View.VISIBLE
                        ThreadHelper.postDelayed(object : DelayedTask {
                            override fun run() {
                                if (isPageDestroyed()) return

                                // The decrement runs before this task, so a normal run from 3
                                // shows the two image and then the one image here.
                                mDatabind.ivCountDown.setImageResource(
                                    if (countDown == 3){
                                        R.mipmap.red_count_down_three
                                    }else if(countDown == 2){
                                        R.mipmap.red_count_down_two
                                    }
                                    else R.mipmap.red_count_down_one
                                )
                                if (countDown < 1) {
                                    val params = mDatabind.ivCountDown.layoutParams
                                    params.width = ScreenUtils.dp2px(context, 266f)
                                    mDatabind.ivCountDown.layoutParams = params
                                }
                                // The close observer sets the animation to null, so a task queued
                                // before closing does not start it again.
                                if (countDownAnimation != null)
                                    mDatabind.ivCountDown.startAnimation(countDownAnimation)
                            }
                        },
                            500
                        )
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            } )
        }
    }

    /**
     * Every observer uses the fragment as its lifecycle owner. The pay, bind and verification
     * observers are added by observeViewModel at the end.
     */
    override fun createObserver() {

        // 红包雨配置信息
        mViewModel.fallInfoLiveData.observe(this) {
            Log.e("RedRain", "红包雨信息:${JsonUtils.toJson(it)}")
            // The config's arrival marks the start of the rain. The countdown image and hint are
            // hidden, and the rain group and falling view are shown.
            mDatabind.ivCountDown.visibility = View.GONE
            mDatabind.rainGroup.visibility = View.VISIBLE

            // 隐藏倒计时
            mDatabind.countDownHint.visibility = View.GONE

            mDatabind.redPacketFallingView.visibility = View.VISIBLE
            // Tap coins restart from zero each round, before setupFallingView installs the
            // listener that adds to them.
            mViewModel.consumeCount = 0
            // isType 1 from the rain config puts the cash packet in the rain.
            setupFallingView(it?.isType == 1)
            mViewModel.startRain()
        }

        mViewModel.consumeSubmittedLiveData.observe(this) {
            // The guide flag decides routing. When it is set, the fragment count (0 after the
            // timer ends, 1 after a cash tap) goes to requestRedFall as it is. When it is unset, a
            // cash tap goes straight to withdrawMoney and a timer end calls requestRedFall(0).
            // refreshData runs in every case.
            val isGuide = SpUtils.getBoolean("is_red_sign_in_guide", false)
            Log.e("RedRain", "获取--is-guide:${isGuide}")
            if (isGuide) {
                mViewModel.requestRedFall(consumeCount)
            } else {
                if (consumeCount == 1) {
                    withdrawMoney()
                } else {
                    mViewModel.requestRedFall(0)
                }
            }
            mViewModel.refreshData()
        }

        mViewModel.dailyTaskLiveData.observe(this) { it ->
            if (!isPageDestroyed() && it != null){
                it.hbyrwtx?.let { it1 ->
                    val finishNum = it1.finish_num
                    // The toast below needs progress above zero that exactly equals need_num, with
                    // the reward not yet taken. Example: finish_num 3, need_num 3, is_tx false
                    // shows it after 500 ms, while finish_num 0, need_num 0 does not.
                    Log.e("RedRain", "task-finishNum:${finishNum}")
                    Log.e("RedRain", "task-need_num:${it1.need_num}")
                    // 检查是否完成提现任务且未领取过奖励
                    if (finishNum > 0
                        && finishNum == it1.need_num
                        && !it1.is_tx) {
                        mDatabind.root.postDelayed({
                            ToastHelper.showToast(
                                "恭喜完成提现任务！\n返回每日任务列表可领取提现奖励"
                            )
                        }, 500)
                    }
                }
            }
        }

        // 监听更新信息
        mViewModel.updateInfoLiveData.observe(this) {
            // showResultDialog reads updateInfoLiveData.value directly rather than the emitted
            // value.
            showResultDialog()
        }

        mViewModel.withdrawInfoLiveData.observe(this) {
            // Setting switchLiveData first makes every later withdraw lookup use this withdraw
            // info instead of the rain config's txInfo.
            mViewModel.switchLiveData.value = true
            withdrawMoney()
        }

        // 倒计时
        mViewModel.countDownLiveData.observe(this) { it ->

            if (it == null || it != -1L)
                mDatabind.tvRainCountDown.setText(it.toString())
            else{
                // -1 marks the timer's end. A count of 0 records that no cash packet was tapped,
                // then the rain view stops and the consume is submitted.
                consumeCount = 0
                mDatabind.redPacketFallingView.stop()
                Log.e("RedRain", "倒计时结束-消耗次数")

                mViewModel.submitConsume()
            }
        }

        mViewModel.navigateLiveData.observe(this) {
            // 0 asks for another fall with count 0. 1 runs the withdraw path. 2 dismisses the last
            // continue dialog and restarts the page with a new fragment. Other values do nothing.
            when (it) {
                0 -> {
                    mViewModel.requestRedFall(0)
                }

                1 -> {
                     withdrawMoney()

                }

                2 -> {
                    currentDialog?.dismiss()
                    activity?.finish()


                    BaseReplaceFragmentActivity.startFragment(RedEnvelopRainFallingFragment(),activity)

                }
            }
        }

        // 完成事件
        mViewModel.finishLiveData.observe(this) {
            activity?.finish()
        }

        (activity as BaseReplaceFragmentActivity).closeLiveData.observe(this){
            // When the host closes, this reports whether a withdrawal succeeded, clears the view
            // model and drops the countdown animation so queued digit tasks cannot replay it.
            EventBus.getDefault().post(RedFallFinishEvent(hasWithdrawn))
            mViewModel.clear()
            countDownAnimation?.let {
                it.setAnimationListener(null)
                countDownAnimation = null
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        mViewModel.payResultLiveData.observe(this){
            // Any pay result ends the page, whatever its value.
            activity?.finish()
        }

        // 微信绑定结果
        mViewModel.wechatData.observe(this) { result ->
            when (result) {
                is WechatBean -> {
                    // A WeChat bind success sets isWx on the held withdraw object in place, so
                    // later lookups see it without a new emission. It then resumes through
                    // requestWithdraw.
                    var withdrawInfo = if (mViewModel.switchLiveData.value == true){
                        mViewModel.withdrawInfoLiveData.value
                    }else{
                        mViewModel.fallInfoLiveData.value?.txInfo
                    }
                    withdrawInfo?.isWx = true
                    ToastHelper.showToast("微信绑定成功")
                    requestWithdraw()
                }
                else -> {
                    // Any other result reopens the bind dialog with the current payType.
                    showPayBindDialog()
                    ToastHelper.showToast("绑定失败，请稍后再试！")
                }
            }
        }

        // 支付宝绑定结果
        mViewModel.alipayBindLiveData.observe(this) { result ->
            if (result == 200) {
                startTime = TimeUtils.getCurrentTime() - startTime
                var withdrawInfo = if (mViewModel.switchLiveData.value == true){
                    mViewModel.withdrawInfoLiveData.value
                }else{
                    mViewModel.fallInfoLiveData.value?.txInfo
                }

                withdrawInfo?.isZf = true
                ToastHelper.showToast("支付宝绑定成功")
                // An Alipay success resumes through withdrawMoney, where isZf, now true, leads to
                // a submit branch once no verification is pending.
                withdrawMoney()
            } else {
                showPayBindDialog()
                ToastHelper.showToast("支付宝绑定失败")
            }
        }

        // 提现结果
        mViewModel.errorData.observe(this) { result ->
            var withdrawInfo = if (mViewModel.switchLiveData.value == true){
                mViewModel.withdrawInfoLiveData.value
            }else{
                mViewModel.fallInfoLiveData.value?.txInfo
            }
            // A WithdrawResult with switchLiveData true means the separate withdraw info was paid,
            // so the switch is reset and the withdraw dialog is shown. Otherwise the rain's txInfo
            // was paid, and its money is passed to the success dialog.
            when (result) {
                is WithdrawResult -> {
                    if ( mViewModel.switchLiveData.value == true ){
                        mViewModel.switchLiveData.value = false
                        hasWithdrawn = true
                        showWithdrawDialog()
                    }else{
                        showPaymentSuccessDialog(withdrawInfo?.money?.toDouble())

                    }

                }
                is YiDunVerifyBean -> {
                    // 处理验证码逻辑
                    withdrawInfo?.isVerifyCaptcha = false
                    // A finished captcha clears its flag and re-enters the path that matches
                    // payType, so handleVerification moves on to the phone check or lets the
                    // submit through.
                    if (payType == 1) requestWithdraw()
                    else withdrawMoney()
                }

                is RequestFailModel -> {
                    // A request failure ends the page and shows the server's message.
                    activity?.finish()
                    ToastHelper.showToast(result.errMsg)
                }
            }
        }

        // 绑定结果列表
        mViewModel.permissionData.observe(this) { results ->
            if (results.isNotEmpty()) {
                // A non-empty list always holds token then access code, as built in
                // onRequestPermissionsResult. An empty list falls back to the SMS auth flow.
                mViewModel.submitAuth(results[0], results[1])
            } else {
                mViewModel.openMessageAuth(requireActivity())
            }
        }

        // 手机验证结果
        mViewModel.phoneVerifyLiveData.observe(this) { result ->
            var withdrawInfo = if (mViewModel.switchLiveData.value == true){
                mViewModel.withdrawInfoLiveData.value
            }else{
                mViewModel.fallInfoLiveData.value?.txInfo
            }
            // A finished phone verification clears isVerifyPhone and resumes the same way as the
            // captcha branch.
            withdrawInfo?.isVerifyPhone = false
            if (payType == 1) requestWithdraw()
            else withdrawMoney()
        }
    }

    /**
     * Returns true when it started a verification, which tells the caller to stop, and checks
     * captcha before phone. Example: with both flags true, the first call starts the captcha. The
     * captcha observer clears that flag and calls again, which starts the phone check. After that
     * result clears isVerifyPhone, the next call returns false and the submit goes out.
     */
    private fun handleVerification(): Boolean {

        // This is the same lookup every withdraw step uses: withdrawInfoLiveData while
        // switchLiveData is true, else the rain config's txInfo.
        var withdrawInfo = if (mViewModel.switchLiveData.value == true){
            mViewModel.withdrawInfoLiveData.value
        }else{
            mViewModel.fallInfoLiveData.value?.txInfo
        }
        when {
            withdrawInfo != null && withdrawInfo.isVerifyCaptcha == true -> {
                mViewModel.startCaptcha(
                    requireActivity(),
                    withdrawInfo.captchaId,
                    withdrawInfo.verifyMode
                )
                return true
            }
            withdrawInfo != null && withdrawInfo.isVerifyPhone == true -> {
               // Phone verification begins with a permission request, whose result is handled in
               // onRequestPermissionsResult.
               mViewModel.requestPermission(requireActivity())
                return true
            }
        }
        return false
    }



    fun recordPayStatus(desc: String) {
    }

    /**
     * This dialog cannot be dismissed by touching outside or pressing back. Its only action
     * finishes the page.
     */
    private fun showWaitFirstWithdrawDialog() {
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedWaitFirstWithdrawDialog(it
                    ) {
                        activity?.finish()
                    }
                ).show()
        }
    }

    /**
     * Shows the coin gap left before a withdrawal, with the same no-dismiss settings. Its action
     * finishes the page.
     */
    private fun showWaitWithdrawResult(coinGap: Int) {
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedWaitWithdrawDialog(it, coinGap) {
                        activity?.finish()
                    })
                .show()
        }
    }

    /**
     * Stops if a verification was started. Otherwise it sets payType to 1 and sends money, tid and
     * type as strings, together with the fixed "2" and the payType.
     */
    private fun requestWithdraw() {

        if (handleVerification()) return
        payType = 1
        var withdrawInfo = if (mViewModel.switchLiveData.value == true){
            mViewModel.withdrawInfoLiveData.value
        }else{
            mViewModel.fallInfoLiveData.value?.txInfo
        }
        mViewModel.submitWithdraw(withdrawInfo?.money.toString(),withdrawInfo?.tid.toString(),withdrawInfo?.type.toString(),"2",payType.toString())
    }

    /**
     * Chooses how to pay out. Below 0.30 only the payType 2 path is used: isZf false opens the
     * bind dialog, and isZf true or null goes through verification and then the submit. At 0.30 or
     * more, isZf true submits with payType 2, and anything else opens the pay type picker.
     */
    private fun withdrawMoney() {

        var withdrawInfo = if (mViewModel.switchLiveData.value == true){
            mViewModel.withdrawInfoLiveData.value
        }else{
            mViewModel.fallInfoLiveData.value?.txInfo
        }
        // money is parsed as a Float and then widened, so "0.3" becomes about 0.3000000119 and is
        // not below 0.30. With isZf false it therefore goes to the picker, not to the bind dialog.
        val money = (withdrawInfo?.money?.toFloatOrNull() ?: 0f).toDouble()
        when {
            money < 0.30 && withdrawInfo?.isZf == false -> {
                payType = 2
                showPayBindDialog()
            }
            money < 0.30 -> {
                if (!handleVerification()) {
                    payType = 2
                    mViewModel.submitWithdraw(withdrawInfo?.money.toString(),withdrawInfo?.tid.toString(),withdrawInfo?.type.toString(),"2",payType.toString())
                }
            }
            withdrawInfo?.isZf == true -> {

                if (!handleVerification()) {
                    payType = 2
                    mViewModel.submitWithdraw(withdrawInfo?.money.toString(),withdrawInfo?.tid.toString(),withdrawInfo?.type.toString(),"2",payType.toString())
                }
            }

            else -> showPayTypeSelectDialog(withdrawInfo?.money!!.toDouble())
        }
    }

    /**
     * Starts the falling view, showing the cash packet when withCash is true, and installs the tap
     * listener. Ordinary taps add coins to mViewModel.consumeCount, while a cash tap ends the
     * round at once.
     */
    private fun setupFallingView(withCash: Boolean) {

        mDatabind.redPacketFallingView.start(withCash)
        mDatabind.redPacketFallingView.setOnRedPacketClickListener(object : RedPacketFallingView.OnRedPacketClickListener {


            // A cash tap ends the round early. Count 1 sends the consume result to the withdraw
            // path when the guide flag is unset. The shown timer drops to 0 and the view model's
            // timer is cancelled before the submit, all inside runOnUiThread.
            override fun onCashClick(rowIndex: Int, itemIndex: Int, isRedmoney: Boolean) {
                SignStateHelper.setState(SignStateHelper.clickState())
                activity?.runOnUiThread {
                    consumeCount = 1
                    mDatabind.tvRainCountDown.setText("0")
                    mViewModel.countDownTimer?.cancel()
                    Log.e("RedRain", "点击现金请求-消耗次数")
                    mViewModel.submitConsume()
                }
            }


            override fun onPacketClick(
                fallingItem: RedPacketFallingView.FallingItem,
                rowIndex: Int,
                itemIndex: Int
            ) {
                SignStateHelper.setState(SignStateHelper.clickState())
                val redFallInfo: RedFallInfoBean? = mViewModel.fallInfoLiveData.value
                // num decides the tap: 0 to 6 awards oneGolds, and 7 or more shows the empty mark.
                var num = mViewModel.random?.nextInt(10)


                // Once the count reaches maximumAvailable, it is clamped to that value and num is
                // forced to 7, so later taps show empty. Example: with max 100 and oneGolds 10, a
                // count of 95 still draws. num 3 raises it to 105, and the next tap clamps it to
                // 100 and shows empty.
                if (mViewModel.consumeCount >= redFallInfo?.maximumAvailable!!) {
                    mViewModel.consumeCount = redFallInfo.maximumAvailable!!
                    num = 7
                }
                if (num!! >= 0 && num < 7) {
                    // 点击金币扣减
                    mViewModel.consumeCount = mViewModel.consumeCount + redFallInfo?.oneGolds!!


                    // Shows the award at the packet's position, using the rain config's oneGolds
                    // as the text.
                    mDatabind.clickResultView.showResult(
                        fallingItem.getX(),
                        fallingItem.getY(),
                        rowIndex,
                        itemIndex,
                        mViewModel.fallInfoLiveData.value?.oneGolds.toString(),
                        true
                    )
                } else {
                    mDatabind.clickResultView.showResult(
                        fallingItem.getX(),
                        fallingItem.getY(),
                        rowIndex,
                        itemIndex,
                        "空",
                        false
                    )
                }
            }
        })
    }

    /**
     * The chosen value becomes payType. If that side's flag is false (isZf for 2, isWx for 1), the
     * bind dialog opens instead. A true or null flag goes on to requestWithdraw.
     */
    private fun showPayTypeSelectDialog(money: Double?) {

        activity?.let {
            XPopup.Builder(it)
                .asCustom(
                    WithdrawSelectPayTypeDialog(it,
                        money!!
                    ) {
                        payType = it
                        var withdrawInfo = if (mViewModel.switchLiveData.value == true){
                            mViewModel.withdrawInfoLiveData.value
                        }else{
                            mViewModel.fallInfoLiveData.value?.txInfo
                        }
                        // 未绑定，弹窗提示绑定
                        if (payType == 2 && withdrawInfo?.isZf == false ||
                            payType == 1 && withdrawInfo?.isWx == false
                        ) {
                            showPayBindDialog()
                            return@WithdrawSelectPayTypeDialog
                        }
                        requestWithdraw()
                    }
                ).show()
        }
    }

     /**
      * Ends the sign-in guide and shows a continue dialog, which is kept in currentDialog. Choice
      * 0 finishes, 1 asks the view model for money with RED_FALL_AGAIN, and any other value
      * restarts the page with a new fragment.
      */
     fun showContinueDialog(money: String, isYuan: Boolean) {

        // 签到引导后的结算（结束签到引导)
        SpUtils.putBoolean("is_red_sign_in_guide", false)
        Log.e("RedRain", "是否在导航--设置为false")
        SignStateHelper.setState(SignStateHelper.resultState())
        activity?.let { fragmentActivity ->
            val builder = XPopup.Builder(fragmentActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
            RedFallResultContinueDialog(fragmentActivity, money, isYuan) {
                it ->
                when (it) {
                    0 -> {
                        activity?.finish()
                    }
                    1 -> {
                        mViewModel.getMoneyFromServer(requireActivity(), LoginPositions.RED_FALL_AGAIN)
                    }
                    // 关闭弹窗，关闭页面并重新打开
                    else -> {
                        currentDialog?.dismiss()
                        activity?.finish()
                        BaseReplaceFragmentActivity.startFragment(RedEnvelopRainFallingFragment(),activity)
                    }

                }
            }.also {
                // asCustom applies the builder's no-dismiss settings to this dialog before
                // it.show() displays it.
                builder.asCustom(it)
                it.show()
                // Stored so that navigate value 2 and the restart choice can dismiss it.
                currentDialog = it
            }
        }
    }

     /**
      * Picks the result dialog from the update info, reading unparsable numbers as 0. u_gold
      * exactly 100 gives the finish dialog. Otherwise chaYuan at or below 0.01 gives
      * showCoinDiffResultDialog. Otherwise is_type 2 with gold_yu_shu 0 gives
      * showCoinResultDialog, and anything else gives showCoinResultDiffFirstDialog. Example:
      * u_gold "99.5", chaYuan "0.5", is_type 1 lands in the last branch.
      */
     fun showResultDialog() {
        var updateInfo = mViewModel.updateInfoLiveData.value
        SignStateHelper.setState(SignStateHelper.resultState())

        if ((updateInfo?.u_gold!!.toFloatOrNull() ?: 0f) == 100f) {
            showCoinFinishResultDialog()
        }
        else if ((updateInfo?.chaYuan!!.toFloatOrNull() ?: 0f) <= 0.01f) {
            showCoinDiffResultDialog()
        }
        else if (updateInfo?.is_type == 2 && updateInfo?.gold_yu_shu == 0) {
            showCoinResultDialog()
        } else {
            showCoinResultDiffFirstDialog()
        }
    }


    /**
     * Used when u_gold is 100. It shows the tapped coins and allMoney, or an empty string, and its
     * action calls finishRedFall.
     */
    private fun showCoinFinishResultDialog() {
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedFallResultCoinDialog(it,
                        mViewModel.consumeCount,
                        mViewModel.updateInfoLiveData.value?.allMoney.orEmpty()
                    ) {
                        mViewModel.finishRedFall()
                    }
                ).show()
        }
    }


    /**
     * Coin result dialog. Its action either continues the guide or, on the first visit, shows a
     * gap dialog. In the guide, a chaYuan of at least 0.01 is shown in yuan and a smaller one
     * shows chaGold instead. For example, 0.005 shows chaGold with isYuan false.
     */
    fun showCoinResultDiffFirstDialog() {

        val updateInfo = mViewModel.updateInfoLiveData.value
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedFallResultCoinDialog(it,
                        mViewModel.consumeCount,
                        updateInfo?.goldYuan!!
                    ) {
                        if (SpUtils.getBoolean("is_red_sign_in_guide", false)) {
                            val yuan = updateInfo!!.chaYuan?.toFloatOrNull() ?: 0f
                            showContinueDialog(
                                money = if ((yuan.toDouble()) >= 0.01)  yuan.toString() else updateInfo!!.chaGold.toString(),
                                isYuan = (yuan.toDouble()) >= 0.01
                            )
                        } else {
                            // Outside the guide, only the first visit (is_red_99.9_first still
                            // true) shows a gap dialog. chaYuan of exactly 0.1 shows the gap in
                            // yuan, and below 0.1 it shows chaGold. Either way the flag is
                            // cleared, so later rounds finish, as does any chaYuan above 0.1.
                            val yuan = updateInfo?.chaYuan?.toFloatOrNull() ?: 0f
                            val isFirst = SpUtils.getBoolean("is_red_99.9_first", true)
                            // "0.1" and "0.10" both parse to 0.1f and so pass this equality test.
                            if (isFirst && yuan == 0.1f) {
                                showMoneyDifferDialog(
                                    topMoney = updateInfo?.u_gold!!,
                                    totalMoney = updateInfo?.allMoney!!,
                                    diffMoney = updateInfo!!.chaYuan!!,
                                    isYuan = true
                                )

                                SpUtils.putBoolean("is_red_99.9_first", false)
                            } else if (isFirst && yuan < 0.1f) {
                                showMoneyDifferDialog(
                                    topMoney = updateInfo?.u_gold!!,
                                    totalMoney = updateInfo!!.allMoney!!,
                                    diffMoney = updateInfo!!.chaGold!!,
                                    isYuan = false
                                )
                                SpUtils.putBoolean("is_red_99.9_first", false)
                            } else {
                                activity?.finish()
                            }
                        }
                    }
                ).show()
        }
    }

    /**
     * The gap dialog's action empties resultContainer and then picks a follow-up. coinGap comes
     * from the update info read when the dialog was built, while is_last is read again when the
     * action runs.
     */
    fun showMoneyDifferDialog(
        topMoney: String,
        totalMoney: String,
        diffMoney: String,
        isYuan: Boolean
    ) {

        val updateInfo = mViewModel.updateInfoLiveData.value
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedFallResultMoneyDiffDialog(it,
                        topMoney,
                        totalMoney,
                        diffMoney,
                        isYuan
                    ) {
                        mDatabind.resultContainer.removeAllViews()
                        mDatabind.resultContainer.setBackground(null)
                        // chaGold is read as a whole number here. Above 10, the first-withdraw
                        // wait dialog is shown. When is_last is 1, the page closes. Otherwise, the
                        // wait dialog gets the coin gap.
                        val coinGap = updateInfo?.chaGold?.toInt() ?: 0
                        // Example: chaGold 12 opens the first-withdraw wait dialog, and chaGold 5
                        // with is_last 0 passes 5 to the wait dialog.
                        if (coinGap > 10) {
                            showWaitFirstWithdrawDialog()
                        } else if (mViewModel.updateInfoLiveData.value?.is_last == 1) {
                            activity?.finish()
                        } else {
                            showWaitWithdrawResult(coinGap)
                        }
                    }
                ).show()
        }
    }

    /**
     * Used when chaYuan is at or below 0.01. The guide branch matches the other coin dialogs.
     * Outside the guide, its own first-visit flag is_red_99.99_first, which is separate from
     * is_red_99.9_first, shows the chaGold gap once and clears the flag. Later visits finish.
     */
    fun showCoinDiffResultDialog() {

        val updateInfo = mViewModel.updateInfoLiveData.value
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedFallResultCoinDialog(it,
                        mViewModel.consumeCount,
                        updateInfo?.goldYuan!!
                    ) {
                        if (SpUtils.getBoolean("is_red_sign_in_guide", false)) {
                            val needYuan = updateInfo!!.chaYuan?.toFloatOrNull() ?: 0f
                            val isYuan = needYuan.toDouble() >= 0.01
                            showContinueDialog(
                                money = if (isYuan) needYuan.toString() else updateInfo!!.chaGold.toString(),
                                isYuan = isYuan
                            )
                        } else if (SpUtils.getBoolean("is_red_99.99_first", true)) {
                            showMoneyDifferDialog(
                                topMoney = updateInfo!!.u_gold!!,
                                totalMoney = updateInfo!!.allMoney!!,
                                diffMoney = updateInfo!!.chaGold!!,
                                isYuan = false
                            )
                            SpUtils.putBoolean("is_red_99.99_first", false)
                        } else {
                            activity?.finish()
                        }
                    }
                ).show()
        }
    }


    /**
     * Same action logic as showCoinResultDiffFirstDialog, and both share is_red_99.9_first.
     * Whichever of the two shows the gap first uses up the one-time gap dialog for both.
     */
    fun showCoinResultDialog() {
        val updateInfo = mViewModel.updateInfoLiveData.value
        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    RedFallResultCoinDialog(it,
                        mViewModel.consumeCount,
                        updateInfo?.goldYuan!!
                    ) {
                        if (SpUtils.getBoolean("is_red_sign_in_guide", false)) {
                            val yuan = updateInfo!!.chaYuan?.toFloatOrNull() ?: 0f
                            showContinueDialog(
                                money = if (yuan.toDouble() >= 0.01) yuan.toString() else updateInfo!!.chaGold.toString(),
                                isYuan = yuan.toDouble() >= 0.01
                            )
                        } else {
                            val yuan = updateInfo!!.chaYuan?.toFloatOrNull() ?: 0f
                            val isFirst = SpUtils.getBoolean("is_red_99.9_first", true)
                            if (isFirst && yuan == 0.1f) {

                                showMoneyDifferDialog(
                                    topMoney = updateInfo!!.u_gold!!,
                                    totalMoney = updateInfo!!.allMoney!!,
                                    diffMoney = updateInfo!!.chaYuan!!,
                                    isYuan = true
                                )

                                SpUtils.putBoolean("is_red_99.9_first", false)
                            } else if (isFirst && yuan < 0.1f) {
                                showMoneyDifferDialog(
                                    topMoney = updateInfo!!.u_gold!!,
                                    totalMoney = updateInfo!!.allMoney!!,
                                    diffMoney = updateInfo!!.chaGold!!,
                                    isYuan = false
                                )
                                SpUtils.putBoolean("is_red_99.9_first", false)
                            } else {
                                activity?.finish()
                            }
                        }
                    }
                ).show()
        }
    }

    /**
     * Bind prompt opened with the current payType. Its second action finishes the page.
     */
    fun showPayBindDialog() {

        activity?.let {
            XPopup.Builder(it)
                .asCustom(
                    PayBindDialog(it,
                        payType,
                        {
                            recordPayStatus("打款失败-立即绑定")
                            // Choice 2 binds Alipay and records the start time used
                            // by the Alipay bind observer. Other choices start a bind.
                            if (it == 2) {
                                startTime = TimeUtils.getCurrentTime()
                                mViewModel.bindAlipay()
                            } else {
                                mViewModel.startBind(LoginPositions.RED_FALL_BIND)
                            }
                        },
                        {
                            activity?.finish()
                            recordPayStatus("打款失败-关闭")
                        }
                    )
                ).show()
        }
    }

    /**
     * Shown after the separate withdraw info is paid. Choice 0 finishes, and any other choice
     * opens WebViewActivity on the URL saved under ke_fu_url.
     */
    private fun showWithdrawDialog() {

        activity?.let {
            XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(RedWithdrawDialog(it, payType, {
                    if (it == 0) {
                        activity?.finish()
                    } else {
                        val keFuUrl =
                            SpUtils.getString("ke_fu_url", "")
                        WebViewActivity.launch(
                            context,
                            keFuUrl,
                            "客服",
                            false
                        )
                    }
                }))
                .show()
        }
    }

    // 付款弹窗
    private fun showPaymentSuccessDialog(money: Double?) {

        recordPayStatus(if (payType == 2) "到账弹窗-支付宝" else "到账弹窗-微信")
        activity?.let {
            val builder = XPopup.Builder(it)
            builder.shadowBgColor(Color.parseColor("#cc000000"))
            val build = MakePaymentDialog.Build()
            build.setModule(true, "提现成功弹窗")
            // payType 2 maps to dialog type 0 and any other value maps to 1, matching the label
            // recorded above.
            build.setType(if (payType == 2) 0 else 1)
            build.setDesc("")
            build.setTitle("提现成功")
            build.setIconRes(R.mipmap.icon_red_fall_withdraw_success_top)
            build.setCallback { type ->
                Log.e("RedRain","dismiss--type:${type}")

                // Closing the dialog finishes the page and then posts WithdrawSuccessEvent.
                activity?.finish()
                EventBus.getDefault().post(WithdrawSuccessEvent())
            }
            val dialog = build.build(it, money.toString())
            builder.asCustom(dialog)
            dialog.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The login token result is always posted. It is posted empty when the token or access
        // code is empty, so the observer can choose the fallback.
        if (requestCode == mViewModel.requestCode){
            YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                val result = mutableListOf<String>()
                if (token.isNotEmpty() && accessCode.isNotEmpty()){
                    result.add(token)
                    result.add(accessCode)
                    mViewModel.permissionData.value = result
                }else{
                    mViewModel.permissionData.value = result

                }
            }
        }
    }

    /**
     * 获取打款具体类型
     */
    fun getPayType():Int{
        // 1 or 2 are the values the withdraw steps tell apart.
        return payType
    }

    /**
     * 设置打款其体类型
     */
    fun setPayType(type :Int){
        // Changes which flag and submit path later withdraw steps use.
        payType = type
    }

    /**
     * 获取 倒计时
     */
    fun getCountDown():Int{
        // Counts down from 3 to 0 during the digit animation.
        return countDown
    }

    /**
     * 获取 倒计时动画
     */
    fun getCountDownAnimation(): Animation?{
        // Null before the countdown starts and after the host activity closes.
        return countDownAnimation
    }

    /**
     * 获取 继续弹窗
     */
    fun getCurrentDialog(): BasePopupView?{
        // Null until the first continue dialog is shown. Each later one replaces it.
        return currentDialog
    }

    /**
     * 设置当前数量
     */
    fun setConsumeCount(count: Int){
        // Writes the fragment-level count, not mViewModel.consumeCount. A value of 1 sends the
        // next consume result to withdrawMoney when the guide flag is unset.
        consumeCount = count
    }

    /**
     * 设置 倒计时
     */
    fun setCountDown(count: Int){
        // The animation listener reads this at every play end, so changing it mid-countdown
        // changes how many plays remain before refreshTask is called.
        countDown = count
    }
}
