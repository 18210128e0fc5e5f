/*
 * Runs a wallet screen that loads the balance and withdraw rules through UserWalletViewModel,
 * lists the rules, and on a rule's withdraw button walks a chain of gates before money is
 * requested. The chain is: balance check, WeChat or Alipay binding, phone verification (YiDun
 * one-tap token, else an SMS page), a first withdraw call, then a reward ad or captcha, then a
 * second withdraw call that opens the account dialog. Results come back through the LiveData
 * observers in createObserver and through EventBus events, and each handler re-enters the chain at
 * requestWithdraw or checkAndRequestPermissions. The steps share ruleItem, clickedPosition,
 * withdrawType, pendingWithdraw and withdrawResult, so a handler acts on whichever rule was
 * clicked last.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.app.AppConfig
import unnamed.YiDunAuthHelper
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Status
import com.garrilix.common.network.AlipayBindListener
import com.garrilix.common.network.WalletResource
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.RouteUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import java.util.ArrayList

import me.hgj.jetpackmvvm.ext.view.gone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LoginCallback
import unnamed.StatusBarHelper
import unnamed.AlipayAuthHelper
import unnamed.RewardVideoBridge
import unnamed.StatusBarUtils
import unnamed.RewardVideoLoader
import unnamed.AppLog
import unnamed.clicks
import unnamed.dp

/**
 * 提现
 */
class UserWalletFragment :
    BaseVmDbFragment<UserWalletViewModel, FragmentUserWalletBinding>(),
    AlipayBindListener, LoginCallback {
    /**
     * TAG is the class's simple name; getLogTag exposes it so the captcha listener's anonymous
     * object can log under the same tag.
     */
    companion object {
        private val TAG = UserWalletFragment::class.java.simpleName

        fun getLogTag(): String {
            return TAG
        }
    }

    /**
     * 记录当前点击需要操作规则
     */
    private var ruleItem: AnswerWithdrawBean.Result.Rule_list? = null

    /**
     * 提现状态
     */
    private var withdrawResult: AnswerWithdrawBean.Result? = null

    /**
     * False before the first withdraw call of a click; onWithdrawResult sets it true when that
     * call returns data. It decides both the first withdraw field and which branch
     * onWithdrawResult takes.
     */
    private var pendingWithdraw = false
    /**
     * Set before the user leaves for an answering page or the account dialog; onResume reloads the
     * wallet once and clears it.
     */
    private var needRefreshOnResume = false
    /**
     * Created on the first reward ad and reused for later ones.
     */
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * Stays -1 until attemptWithdraw picks 1 (WeChat) or 2 (Alipay). It is sent as the third
     * withdraw field and passed to the account dialog.
     */
    private var withdrawType = -1

    override fun initView(savedInstanceState: Bundle?) {
        // The subscription lasts until onDestroyView unregisters it, so the @Subscribe handlers
        // only fire while the view exists.
        EventBus.getDefault().register(this)
        mDatabind.rlRoot.root.setBackgroundColor(Color.WHITE)
        // This fragment is the bind listener, so Alipay binding reports back through
        // onBindAlipaySuccess and onBindAlipayFailed.
        alipayHelper = AlipayAuthHelper(activity, this)
        setupStatusBarPadding()

        // The callback given to YiDunAuthHelper opens the SMS verification page, and only while
        // the page is alive.
        initYiDunAuth()


        initRecyclerView()
        initEvent()
    }


    /**
     * 设置状态栏沉浸
     */
    private fun setupStatusBarPadding() {
        // Makes the status bar transparent with dark icons, then sizes flStatusBar to the bar's
        // height so content starts below it.
        StatusBarHelper.transparent(activity)
        StatusBarHelper.setLightStatusBar(activity)
        StatusBarUtils.setViewHeight(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_wallet
    }

    private fun initEvent() {

        mDatabind.ivBack.clicks {
            // Back closes the whole host activity, not just this fragment.
            activity?.finish()
        }

        mDatabind.tvWithdrawDetail.clicks {
            RouteUtils.navigate("/b_walk_feed/NewWithDrawDataActivity")
        }

        mDatabind.tvBtnWithdraw.clicks {
            RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
        }

        // A pull reloads the wallet through onPullRefresh.
        mDatabind.srlShort.setOnRefreshListener {
            onPullRefresh()
        }
    }

    private fun onPullRefresh() {
        refreshWithdrawData()
        // The spinner is cleared either by onWalletDataLoaded or by this 4000 ms timer, whichever
        // runs first. stopRefreshing checks that the page still exists when the timer fires.
        mDatabind.root.postDelayed({ stopRefreshing() }, 4000)
    }

    /**
     * 计算按钮点击位置
     */
    private var clickedPosition = -1

    //提现账号弹窗
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawAccountDialog(type: Int?) {
        // Without an activity there is no host for the popup, so nothing is shown.
        if (activity == null) {
            return
        }
        val builder = createPopupBuilder()
        builder.maxWidth((ScreenUtils.getScreenWidth(context)))
        // The dialog reads the view model's latest withdraw result and the chosen type. Its
        // callback marks the wallet for reload on resume and continues with goToNextWithdrawStep.
        val dialog = WithdrawAccountDialog(requireNotNull(activity),mViewModel.withdrawResult.value, type
        ) {
            needRefreshOnResume = true
            goToNextWithdrawStep()
        }
        builder.asCustom(dialog)
        dialog.show()
    }

    private fun stopRefreshing() {
        // The delayed runnable from onPullRefresh can run after the view is gone, so it returns
        // early in that case.
        if (isPageDestroyed()) return
        mDatabind.srlShort.isRefreshing = false
    }

    private fun refreshWithdrawData() {
        mViewModel.loadWalletInfo()
    }

    /**
     * Runs the gates for the rule stored by the list click. Example: rule money "10" against
     * balance "5.5" shows the toast and stops. Rule money "0.05" needs Alipay. Otherwise the bound
     * accounts choose the type.
     */
    private fun attemptWithdraw() {
        // Missing amounts count as 0, so a rule with no money always passes this check.
        if ((ruleItem?.money?.toFloat() ?: 0f) > (withdrawResult?.money?.toFloat() ?: 0f)) {
            ToastHelper.showToast("账户余额不足\n无法提现")
            return
        }
        val isBindWx = withdrawResult?.bind_wx
        val isBindZhifubao = withdrawResult?.bind_zfb
        // Amounts below 0.1 are paid only to Alipay (type 2). If Alipay is not
        // bound, binding starts, and onBindAlipaySuccess resumes the flow.
        val needBindZfb = (ruleItem?.money?.toFloat() ?: 0f) < 0.1

        // Checked after the money tests because both binding paths below need the activity.
        if (activity == null) {
            return
        }

        // Only an explicit false starts binding. A null bind_zfb counts as bound, so the flow
        // falls through to the phone step with type 2.
        if (needBindZfb){
            withdrawType = 2
            if (isBindZhifubao == false) {
                // Sets the same showing-captcha flag that is set before the captcha.
                AppConfig.setShowingCaptcha(true)
                alipayHelper?.bindZfb()
                return
            }
        }else if (isBindZhifubao == false && isBindWx == false) {
            withdrawType = 1
            AppConfig.setShowingCaptcha(true)
            mViewModel.requestWxAuth(requireNotNull(activity))
            return
        }else{
            // Example: bind_wx true gives 1. bind_wx false with bind_zfb true gives 2. If both are
            // null, the branch above is skipped and this also gives 2.
            withdrawType = if (isBindWx == true) 1 else 2
        }

        // 验证手机号
        val needVerifyPhone = ruleItem?.is_verify_phone == 1
        // The phone path ends in onPhoneVerifyResult or onUserVerityEvent, and both call
        // requestWithdraw(false).
        if (needVerifyPhone) {
            checkAndRequestPermissions()
            return
        }

        // 发起提现
        requestWithdraw(false)
    }

    /**
     * 请求提现
     * @param needCheckCaptcha 是否需要验证验证码
     */
    private fun requestWithdraw(needCheckCaptcha: Boolean) {
        // The captcha runs only when the caller asks for it and the rule still flags it.
        // onCaptchaVerifyResult clears the flag before calling back here, so a passed captcha is
        // not shown again.
        if (needCheckCaptcha && ruleItem?.is_verify_captcha == true) {
            // 验证验证码
            startYiDunCaptcha()
            return
        }

        // The first field is "2" once a first call has returned data (pendingWithdraw set in
        // onWithdrawResult) and "1" for the initial request; the list's withdraw click
        // (initRecyclerView) resets pendingWithdraw to false before each attemptWithdraw.
        mViewModel.withdraw(
            if (pendingWithdraw) "2" else "1",
            ruleItem?.withdraw_id.toString(),
            withdrawType.toString()
        )
    }

    /**
     * The binding and the spinner are updated before the liveness check, and a null resource stops
     * right after that.
     */
    private fun onWalletDataLoaded(walletRes: WalletResource<AnswerWithdrawBean.Result>?) {
        mDatabind.resource = walletRes
        mDatabind.srlShort.isRefreshing = false
        if (isPageDestroyed() || walletRes == null) {
            return
        }
        // Replaced on every load, whatever the status, so later gates read the latest bind, lives
        // and activity fields, or their defaults when data is null.
        withdrawResult = walletRes.data
        mDatabind.tvBalance.text = withdrawResult?.money
        // On success, rlAssess shows only when a level exists with a non-empty rule list, and
        // tvNoData is its opposite. Example: an empty list hides rlAssess and shows tvNoData.
        when (walletRes.status) {
            Status.SUCCESS -> {
                val withdrawLevel = withdrawResult?.level_withdraw
                mDatabind.tvAssess.text = withdrawLevel?.title
                mDatabind.tvLevelTitle.text = withdrawLevel?.desc
                val ruleList = withdrawLevel?.rule_list
                mDatabind.rlAssess.visibility =
                    if (withdrawLevel != null && ruleList != null && ruleList.isNotEmpty()) View.VISIBLE else View.GONE
                withdrawTaskAdapter.setList(withdrawLevel?.rule_list)
                mDatabind.tvNoData.visibility =
                    if (ruleList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            else -> {
                // Any non-success status hides the empty label and leaves the list as it was.
                mDatabind.tvNoData.gone()
            }
        }
    }

    /**
     * Built on first use, which is initRecyclerView during initView.
     */
    private val withdrawTaskAdapter by lazy {
        WithdrawTaskAdapter()
    }

    private fun initRecyclerView() {
        mDatabind.rvTaskList.apply {
            layoutManager = LinearLayoutManager(context)
            // 13 dp spacing between items.
            addItemDecoration(LinearSpacingItemDecoration(13.dp, 0, false))
            adapter = withdrawTaskAdapter
            // Only the status button is registered, so it is the only child view that reaches the
            // listener below.
            withdrawTaskAdapter.addChildClickViewIds(R.id.stv_status_btn)
            withdrawTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
                val ruleItem = withdrawTaskAdapter.getItem(position)
                when (view.id) {
                    R.id.stv_status_btn -> {
                        // Status 1 sends the user to answer questions. Status 2 starts a fresh
                        // withdraw: the two-stage flag is reset and the rule and position are
                        // stored for the later callbacks. Any other status does nothing.
                        when (ruleItem.withdraw_status) {
                            // 去答题
                            1 -> {
                                needRefreshOnResume = true
                                goToNextWithdrawStep()
                            }
                            // 提现
                            2 -> {
                                pendingWithdraw = false
                                this@UserWalletFragment.ruleItem = ruleItem
                                clickedPosition = position
                                attemptWithdraw()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提现
     */
    private fun onWithdrawResult(data: WithdrawResultBean.Result?) {
        // A second-stage result with data opens the account dialog and reloads. A null result
        // leaves pendingWithdraw true until the next withdraw click resets it.
        if (isPageDestroyed()) {
            return
        }

        // 发起提现
        if (pendingWithdraw) {
            if (data != null) {
                needRefreshOnResume = true
                showWithdrawAccountDialog(withdrawType)
                refreshWithdrawData()
            }
        } else {
            // First stage: data means the server accepted the first call. The next request then
            // sends "2", after either the ad or the captcha step.
            pendingWithdraw = data != null
            if (data != null) {
                // The ad loader is tagged with WALLET_WITHDRAW, the same position that
                // onUserWalletWithdrawEvent filters on to continue the flow.
                if (ruleItem?.jlsp_num == 1) {
                    // 广告激励
                    showRewardAd()
                } else {
                    // 校验验证码后提现
                    requestWithdraw(true)
                }
            }
        }
    }

    private fun showRewardAd() {
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.create(requireActivity())
        }

        // A new loader is built for each ad, while the presenter is shared.
        val adLoader = RewardVideoLoader(
            requireActivity(),
            1014
        )
        adLoader.setParams(LoginPositions.WALLET_WITHDRAW, "", "")
        adLoader.setCallback(null)
        rewardAdPresenter?.showAd(
            requireActivity(),
            adLoader.moduleType,
            RewardVideoBridge(adLoader)
        )
    }

    /**
     * 验证码验证结果
     */
    private fun onCaptchaVerifyResult(data: YiDunVerifyBean.Result) {
        // Only a true result continues. It clears the captcha flag on both the list item and the
        // selected rule, so requestWithdraw(true) skips the captcha afterwards. A false result
        // leaves the flow stopped.
        if (isPageDestroyed()) {
            return
        }
        if (data.result == true) {
            val rule = withdrawTaskAdapter.getItem(clickedPosition)
            rule.is_verify_captcha = false
            ruleItem?.is_verify_captcha = false


            val needPhoneVerify = ruleItem?.is_verify_phone == 1
            if (needPhoneVerify) {
                // 验证手机号（易盾验证码验证通过，直接验证手机号）
                checkAndRequestPermissions()
            } else {
                // 直接发起提现
                requestWithdraw(false)
            }
        }
    }

    /**
     * 验证码验证失败
     */
    private fun onCaptchaVerifyError(data: YiDunVerifyErrorBean.Result?) {
        if (isPageDestroyed()) {
            return
        }
        // When captcha_verify_out is set, the shared Captcha instance is torn down. Any server
        // text is shown as a toast either way.
        data?.let {
            if (it.captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
                ToastHelper.showToast(it.captcha_verify_out_text ?: "")
            }
        }
    }

    /**
     * The dialog is built once and cached, so later shows keep the withdrawResult values read the
     * first time. The second argument is true unless free_power_num_admin is "1".
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) {
            return
        }
        if (energyOverDialog == null) {
            val builder = createPopupBuilder()
            builder.maxWidth((ScreenUtils.getScreenWidth(context)) - 40.dp)
            val dialog = EnergyOverDialog(
                requireNotNull(activity),
                withdrawResult?.free_power_num_admin != "1",
                withdrawResult?.day_video_get_life_value ?: 0
        ) {
            // Claiming lives reports through takeLivesResult to onFreeEnergyResult, which
            // dismisses this dialog.
            mViewModel.takeLives()
            }
            builder.asCustom(dialog)
            energyOverDialog = dialog
        }
        energyOverDialog?.show()
    }

    /**
     * Built on the first captcha and reused. Because it reads ruleItem when validation happens, it
     * always verifies against the currently selected rule.
     */
    private var captchaListener: CaptchaListener? = null

    private fun startYiDunCaptcha() {
        // The same showing-captcha flag that the binding paths set.
        AppConfig.setShowingCaptcha(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType?) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE ->
                            AppLog.d(getLogTag(), "YiDunVerify onClose 用户关闭验证码 ")

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE ->
                            AppLog.d(getLogTag(), "YiDunVerify onClose 校验通过，流程自动关闭 ")

                        Captcha.CloseType.TIP_CLOSE ->
                            AppLog.d(getLogTag(), "YiDunVerify onClose loading关闭")

                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    AppLog.d(getLogTag(), "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    AppLog.d(getLogTag(), "YiDunVerify onReady")
                }

                override fun onValidate(result: String?, validate: String?, msg: String?) {
                    AppLog.d(getLogTag(), "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token goes to the server with the rule's captcha_id,
                    // and the answer comes back through captchaVerifyResult or captchaVerifyError.
                    // An empty token is reported as a failure.
                    if (validate?.isNotEmpty() == true) {
                        AppLog.d(getLogTag(), "YiDunVerify 验证成功 ")
                        if (ruleItem != null) {
                            mViewModel.verifyCaptcha(
                                validate,
                                ruleItem?.captcha_id ?: ""
                            )
                        }
                    } else {
                        AppLog.d(getLogTag(), "YiDunVerify 验证失败 ")
                        mViewModel.reportCaptchaFail()
                    }
                }
            }
        }
        // Without a non-empty captcha_id no captcha starts, and the withdraw flow halts at this
        // step.
        if (ruleItem != null && ruleItem?.captcha_id?.isNotEmpty() == true) {
            val captchaId = ruleItem?.captcha_id ?: ""
            // Only a verify_mode equal to MODE_CAPTCHA's string form picks the visible captcha.
            // Any other value, null included, picks the no-sense intelligent mode.
            val isModeCaptcha =
                (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == ruleItem?.verify_mode)
            AppLog.d(
                TAG,
                "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
            )
            // A small widget with a 10000 ms timeout, and debug output follows AppConfig.
            val config = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug())
                .build(activity)
            // The singleton is re-initialised with the fresh config before each validate.
            val captcha = Captcha.getInstance().init(config)
            captcha.validate()
        }

    }

    private var limitedActivityDialog: BasePopupView? = null

    /**
     * A bmCgStatus of 1 shows the sign-up dialog and returns true, which stops
     * goToNextWithdrawStep. A status of 0, 2 or a missing value returns false.
     */
    private fun handleActivityLimit(): Boolean {
        val bmCgStatus = withdrawResult?.bmCgStatus ?: 0
        if (bmCgStatus == 1) {
            // 活动限制
            showLimitedActivityDialog()
            return true
        }
        return false
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // Built once and cached, then shown again on later calls.
        if (limitedActivityDialog == null && activity != null) {
            val builder = createPopupBuilder()
            builder.maxWidth((ScreenUtils.getScreenWidth(context)))

            val dialog = LimitedActivityDialog(requireNotNull(activity), object: LimitedActivityDialog.OnDialogListener {
                override fun onSignUp() {
                    // The sign-up result comes back through activitySignUpResult to
                    // onActivitySignUpResult.
                    mViewModel.signUpActivity()
                }

                override fun onRuleClick() {
                    // A non-empty rules link opens in WebActivity with a transparent title bar
                    // flag. An empty link only shows a toast.
                    val ruleLink = withdrawResult?.ctivity_rules_link
                    if (!TextUtils.isEmpty(ruleLink)) {
                        val intent = Intent(context, WebActivity::class.java)
                        val bundle = bundleOf(
                            "web_url" to ruleLink,
                            "web_titlebar_bg_is_alpha" to true
                        )
                        intent.putExtras(bundle)
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.showToast("暂无链接")
                    }
                }

                override fun onClose() {

                }

            })
            builder.asCustom(dialog)

            limitedActivityDialog = dialog
        }
        limitedActivityDialog?.show()
    }


    /**
     * 处理活动状态回调
     */
    private fun onActivitySignUpResult(status: String?) {
        // Only status "1" counts as signed up. Setting bmCgStatus to 2 locally makes
        // handleActivityLimit pass, and goToNextWithdrawStep then takes the signed-up branch
        // without waiting for a reload.
        if (isPageDestroyed()) {
            return
        }

        if (TextUtils.equals("1", status)) {
            limitedActivityDialog?.dismiss()

            withdrawResult?.bmCgStatus = 2
            goToNextWithdrawStep()
        }
    }

    /**
     * Only events with a non-empty code and the USER_WALLET position, compared as a string, start
     * binding, so authorization started elsewhere is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (isPageDestroyed()) {
            return
        }
        if (event == null || TextUtils.isEmpty(event.code)) {
            return
        }
        if (TextUtils.equals(event.position, "${LoginPositions.USER_WALLET}")) {
            mViewModel.bindWx(event.code)
        }
    }

    /**
     * Success marks WeChat as bound locally, so repeating attemptWithdraw before a reload does not
     * start authorization again. The flow then continues at the phone step.
     */
    private fun onWxBindResult(data: Boolean) {
        if (data) {
            ToastHelper.showToast("绑定微信成功")
            withdrawResult?.bind_wx = true

            // 绑定成功后，检查手机号验证
            val needVerifyPhone = ruleItem?.is_verify_phone == 1
            if (needVerifyPhone) {
                checkAndRequestPermissions()
            } else {
                // 直接发起提现
                requestWithdraw(false)
            }
        } else {
            ToastHelper.showToast("绑定微信失败")
        }
    }

    /**
     * Cached by showEnergyOverDialog and dismissed in onFreeEnergyResult.
     */
    private var energyOverDialog: BasePopupView? = null
    
    /**
     * 免费领能量结果
     */
    private fun onFreeEnergyResult(data: TakeLivesBean.Result?) {
        // The dialog closes whatever the outcome, and the success toast shows only when data came
        // back.
        energyOverDialog?.dismiss()

        if (data != null) {
            ToastHelper.showToast("免费领能量成功")
        }
    }

    /**
     * Example: bmCgStatus 0, lives 0 and video_day_num 3 shows the energy dialog. With lives 0 and
     * video_day_num 0 only a toast shows. With lives 2 AnswerIdiomNewFragment opens. With
     * bmCgStatus 2 AnswerQYActivity opens, whatever the lives.
     */
    private fun goToNextWithdrawStep() {
        if (handleActivityLimit()) return
        val bmDone = withdrawResult?.bmCgStatus == 2

        if (!bmDone) {
            val lives = withdrawResult?.lives ?: 0

            if (lives <= 0) {
                val remainAd = withdrawResult?.video_day_num ?: 0
                if (remainAd <= 0) {
                    ToastHelper.showToast("可领取的体力值已领取完毕！")
                    return
                } else {
                    showEnergyOverDialog()
                    return
                }
            }
        }

        if (!bmDone) {
            BaseReplaceFragmentActivity.startFragment(AnswerIdiomNewFragment(), activity)
        } else {
            startActivity(Intent(activity, AnswerQYActivity::class.java))
        }
    }

    /**
     * 易盾
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        // Without an activity YiDun is not set up, and the SMS fallback callback is never
        // registered.
        if (activity == null) {
            return
        }
        YiDunAuthHelper.getInstance().initAuth(
            requireNotNull(activity)
        ) {
            if (!isPageDestroyed()) {
                openMessageAuth()
            }
        }
    }

    /**
     * 打开短信验证页面
     */
    private fun openMessageAuth() {
        // The activity class is loaded by name at runtime. A load or start failure is only
        // printed, and the verification flow stops there.
        try {
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            // This position is what onUserVerityEvent matches to resume the withdraw.
            intent.putExtra("position", LoginPositions.USER_WALLET.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 验证手机号
     */
    private fun onPhoneVerifyResult(data: Boolean) {
        // Success clears the phone flag on both the list item and the selected rule, so retries
        // skip this step, then withdraws. Failure runs initAuth again, whose callback opens the
        // SMS page.
        if (isPageDestroyed()) {
            return
        }
        if (data) {
            val rule = withdrawTaskAdapter.getItem(clickedPosition)
            rule.is_verify_phone = 0
            ruleItem?.is_verify_phone = 0
            ToastHelper.showToast("手机号认证成功")
            // 直接发起提现
            requestWithdraw(false)
        } else {
            YiDunAuthHelper.getInstance().initAuth(
                requireNotNull(activity)
            ) {
                if (!isPageDestroyed()) {
                    openMessageAuth()
                }
            }
        }
    }

    private fun checkAndRequestPermissions() {
        if (isPageDestroyed()) {
            return
        }
        // ClickUtils.isValidClick throttles repeats. A rejected call ends the chain silently until
        // the user clicks again.
        if (!ClickUtils.isValidClick()) {
            return
        }
        requestPermission()
    }

    override fun createObserver() {
        mViewModel.walletData.observe(this) {
            onWalletDataLoaded(it)
        }

        mViewModel.withdrawResult.observe(this) {
            onWithdrawResult(it)
        }

        mViewModel.activitySignUpResult.observe(this) {
            onActivitySignUpResult(it)
        }

        mViewModel.takeLivesResult.observe(this) {
            onFreeEnergyResult(it)
        }

        mViewModel.bindWxResult.observe(this) {
            onWxBindResult(it)
        }

        mViewModel.phoneVerifyResult.observe(this) {
            onPhoneVerifyResult(it)
        }

        mViewModel.captchaVerifyResult.observe(this) {
            onCaptchaVerifyResult(it)
        }

        mViewModel.captchaVerifyError.observe(this) {
            onCaptchaVerifyError(it)
        }
    }

    override fun initData() {
        mDatabind.viewmodel = this
        refreshWithdrawData()
    }

    /**
     * Checks READ_PHONE_NUMBERS on API 30 and above, READ_PHONE_STATE below. If granted, it asks
     * YiDun for a token straight away; otherwise it requests the permission with code 1000.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun requestPermission() {
        val permissions = ArrayList<String>()
        val context = context ?: return
        val permission: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.READ_PHONE_NUMBERS
        } else {
            permission = Manifest.permission.READ_PHONE_STATE
        }
        try {
            val checkPermission = ContextCompat.checkSelfPermission(context, permission)
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (permissions.isEmpty()) {
            // Both token and access code must be non-empty to verify the phone on the server.
            // Otherwise the SMS page opens instead.
            YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    if (!isPageDestroyed()) {
                        mViewModel.verifyPhone(token, accessCode)
                    }
                } else {
                    if (!isPageDestroyed()) {
                        openMessageAuth()
                    }
                }
            }
            return
        }


        try {
            // If the request itself throws, the SMS page opens instead.
            requestPermissions(permissions.toTypedArray(), 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            openMessageAuth()
        }
    }

    /**
     * For code 1000 the token is requested whether or not the permission was granted. An empty
     * token falls back to the SMS page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    if (!isPageDestroyed()) {
                        mViewModel.verifyPhone(token, accessCode)
                    }
                } else {
                    if (!isPageDestroyed()) {
                        openMessageAuth()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when a step marked it, then clears the flag so each mark causes one reload.
        if (needRefreshOnResume) {
            refreshWithdrawData()
            needRefreshOnResume = false
        }
    }

    /**
     * Set in initView and used by attemptWithdraw to start Alipay binding.
     */
    private var alipayHelper: AlipayAuthHelper? = null

    override fun retry() {
        // Retrying simply reloads the wallet.
        refreshWithdrawData()
    }

    override fun onBindAlipayFailed(msg: String?) {
        if (isPageDestroyed()) {
            return
        }
        ToastHelper.showToast("绑定支付宝失败，请稍后再试！")
    }

    /**
     * Continuing needs a selected rule. Alipay is marked bound locally, then the flow resumes at
     * the phone step.
     */
    override fun onBindAlipaySuccess() {
        if (isPageDestroyed()) {
            return
        }

        ToastHelper.showToast("绑定支付宝成功")
        if (ruleItem == null) {
            return
        }

        withdrawResult?.bind_zfb = true

        // 绑定成功后，检查手机号验证
        val needVerifyPhone = ruleItem?.is_verify_phone == 1
        if (needVerifyPhone) {
            checkAndRequestPermissions()
        } else {
            // 直接发起提现
            requestWithdraw(false)
        }
    }


    /**
     * 提现任务完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: WithdrawEvent?) {
        // Only the wallet-withdraw position counts. jlsp_num is cleared on the rule and its list
        // item so onWithdrawResult won't replay the ad. pendingWithdraw is already true from the
        // first call, so this request sends "2" after any captcha.
        if (event != null && event.position == LoginPositions.WALLET_WITHDRAW) {
            ruleItem?.jlsp_num = 0
            val rule = withdrawTaskAdapter.getItem(clickedPosition)
            rule.jlsp_num = 0
            requestWithdraw(true)
        }
    }

    /**
     * 用户认证事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isPageDestroyed()) {
            return
        }
        // Only a verification started from the wallet resumes its withdraw.
        if (event != null && event.isSuccess && TextUtils.equals(event.position, "${LoginPositions.USER_WALLET}")) {
            // The reload runs alongside the withdraw request below; the request does not wait for
            // it.
            refreshWithdrawData()
            // Without a selected rule there is nothing to withdraw.
            if (ruleItem == null) return
            // The phone is verified, so the rule no longer asks for it.
            ruleItem?.is_verify_phone = 0
            requestWithdraw(false)
        }
    }
    
}
