/*
 * Runs the daily sign-in and its withdrawal as one process-wide helper. showSignInDialog binds a
 * host, shows the day dialog and, after an optional ad step, sends the sign-in request.
 * verifyAndWithdraw then passes a fixed series of gates before the withdraw request: Alipay
 * binding, phone verification and an optional captcha. Results come back through SignInViewModel
 * LiveData observed on the host, EventBus events and the LoginCallback methods. Each completion
 * clears its flag on the shared dailyGold or signInBean and re-enters verifyAndWithdraw.
 * registerPermissionLaunchers must run while the host is being created, and resultCallback reports
 * the end of the flow with 1 or 2.
 */
package com.garrilix.cddn.signin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.ConfirmSignInDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.NewSignInResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.CalendarAddEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.lxj.xpopup.core.BasePopupView
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.LoginCallback
import unnamed.PhoneVerifyHelper
import unnamed.NoArgSingletonHolder
import unnamed.YiDunAuthHelper

class SignInHelper private constructor() : LoginCallback {

    /**
     * The host activity and fragment are read and written through these KWeakReference delegates.
     * showSignInDialog swaps them between calls, so each handler rechecks activity before using
     * it.
     */
    private val activityRef = KWeakReference<FragmentActivity?>()
    private val fragmentRef = KWeakReference<Fragment?>()
    private var activity: FragmentActivity? by activityRef
    private var fragment: Fragment? by fragmentRef

    /** 日志 TAG */
    private val tag = SignInHelper::class.java.simpleName


    /** 绑定支付宝流程控制 */
    private var authHelper: AlipayAuthHelper? = null

    /** 签到数据 */
    private var signInBean: SignInDataHomeBean? = null

    /** Activity 权限请求启动器 */
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null


    /** ViewModel 观察生命周期宿主 */
    private var lifecycleOwner: LifecycleOwner? by KWeakReference()

    /** 是否正在切换宿主（期间忽略 ViewModel 回调） */
    private var isUpdating = false

    /** 是否已完成签到（之后收到的结果为提现结果） */
    private var signInDone = false

    /** 当日签到信息 */
    private var dailyGold: SignInDataHomeBean.DailyGold? = null

    /** 是否等待加入日历的结果 */
    private var pendingCalendarAdd = false

    /** 签到弹窗实例 */
    private var signInDialog: BasePopupView? = null

    /** 绑定支付宝弹窗实例 */
    private var bindPayDialog: BasePopupView? = null

    /** 验证码回调实例 */
    private var captchaListener: CaptchaListener? = null

    /** Fragment 权限请求启动器 */
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /** 签到结果回调（用于通知外部） */
    private var resultCallback: ((Int) -> Unit)? = null

    init {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * A new activity passes true. That builds an AlipayAuthHelper with this as its LoginCallback,
     * drops the objects that hold the activity once it is destroyed, and runs YiDun init.
     * Observers are rebound in both cases.
     */
    private fun setupForActivity(initAuth: Boolean = true) {
        if (initAuth) {
            authHelper = AlipayAuthHelper(activity, this)
            // The Alipay helper and the popups hold the activity, so they are let go when it is destroyed.
            activity!!.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY && source === activity) { authHelper = null; signInDialog = null; bindPayDialog = null }
            })
            initYiDunAuth()
        }
        observeViewModel()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPermissions() {
        val permList = mutableListOf<String>()
        if (activity == null)
            return

        // Android 11 (R) and later check READ_PHONE_NUMBERS, and older versions check
        // READ_PHONE_STATE.
        val perm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Manifest.permission.READ_PHONE_NUMBERS
        else
            Manifest.permission.READ_PHONE_STATE

        // A failing check is only printed and leaves the list empty, so the code takes the
        // already-granted path.
        try {
            if (ContextCompat.checkSelfPermission(activity!!, perm)
                != PackageManager.PERMISSION_GRANTED
            ) permList.add(perm)
        } catch (e: Exception) { e.printStackTrace() }

        // When the permission is already granted, a YiDun one-click token is fetched. Two
        // non-empty parts are submitted. Anything else falls back to SMS verification through
        // onPhoneAuthRequired.
        if (permList.isEmpty()) {
            YiDunAuthHelper.getInstance().getToken { ydToken, accessCode ->
                if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                    submitYiDunToken(ydToken, accessCode)
                } else {
                    onPhoneAuthRequired(ydToken, accessCode)
                }
            }
            return
        }

        // The launcher must belong to the same host that registerPermissionLaunchers used. If none
        // was registered, the safe call drops the request and the flow stops here.
        val launcher = if (fragment == null)
            activityPermissionLauncher
        else
            fragmentPermissionLauncher

        launcher?.launch(permList.toTypedArray())
    }

    /**
     * Observers are removed from the previous owner first, so the handlers never run twice for one
     * value. A fragment host uses viewLifecycleOwner, which throws if the fragment's view does not
     * exist yet.
     */
    private fun observeViewModel() {
        lifecycleOwner?.let {
            viewModel.signInResult.removeObservers(it)
            viewModel.phoneVerified.removeObservers(it)
            viewModel.captchaResult.removeObservers(it)
            viewModel.captchaError.removeObservers(it)
            viewModel.rewardState.removeObservers(it)
        }

        lifecycleOwner = if (fragment == null) {
            activity
        } else {
            fragment?.viewLifecycleOwner
        }

        lifecycleOwner ?: return

        viewModel.signInResult.observe(lifecycleOwner!!) { onSignInResult(it) }
        viewModel.phoneVerified.observe(lifecycleOwner!!) { onPhoneVerified(it) }
        viewModel.captchaResult.observe(lifecycleOwner!!) { onCaptchaVerified(it) }
        viewModel.captchaError.observe(lifecycleOwner!!) { onCaptchaError(it) }
        viewModel.rewardState.observe(lifecycleOwner!!) { onRewardStateChanged(it) }
        // An owner that has not started yet gets those replays when it starts: isUpdating stays raised until then.
        lifecycleOwner!!.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_START) isUpdating = false })
    }

    /**
     * Like the other on* handlers, this drops replays while isUpdating is raised and ignores
     * anything that arrives for a destroyed activity.
     */
    private fun onSignInResult(result: NewSignInResultBean?) {
        if (isUpdating)
            return

        if (activity?.isDestroyed == true)
            return

        // One LiveData carries both the sign-in response and the withdraw response, and signInDone
        // tells them apart. A non-null first result marks sign-in done and re-enters with captcha
        // checking on. A null first result ends the flow with 1.
        if (!signInDone) {
            signInDone = result != null

            if (result != null)
                verifyAndWithdraw(true)
            else
                resultCallback?.invoke(1)
        } else {
            // After sign-in, a null result ends the flow with 1. Otherwise the day dialog closes
            // and today's entry is marked signed locally.
            if (result == null) {
                resultCallback?.invoke(1)
                return
            }

            signInDialog?.dismiss()
            dailyGold?.is_signed = 1

            // A withdraw whose money parses to 1 while the reward state is true sets isRta_is_tx.
            // After that, onRewardStateChanged and submitWithdraw use dailyGold money instead of
            // the reward amount.
            if (result.money?.toFloat() == 1f && viewModel.rewardState.value == true)
                AppConfigHolder.appConfigBean.isRta_is_tx = true

            showWithdrawSuccessDialog(result)
        }
    }

    private fun onPhoneVerified(verified: Boolean?) {
        if (isUpdating)
            return

        if (activity?.isDestroyed == true)
            return

        // Success clears is_verify_phone, so verifyAndWithdraw passes that gate. Failure only
        // re-runs YiDun init with an empty callback and does not resume the flow.
        if (verified == true) {
            dailyGold?.is_verify_phone = false
            ToastHelper.showToast("手机号认证成功")
            verifyAndWithdraw(false)
        } else {
            YiDunAuthHelper.getInstance().initAuth(activity!!) {}
        }
    }

    private fun onCaptchaVerified(result: YiDunVerifyBean.Result?) {
        if (isUpdating)
            return

        if (activity?.isDestroyed == true)
            return

        result ?: return

        // Clearing is_verify_captcha lets the call with checkCaptcha false go straight to the
        // withdraw request.
        dailyGold?.is_verify_captcha = false
        verifyAndWithdraw(false)
    }

    private fun onCaptchaError(error: YiDunVerifyErrorBean.Result?) {
        if (isUpdating)
            return

        if (activity?.isDestroyed == true)
            return

        error ?: return

        // captcha_verify_out tears down the shared Captcha instance. Nothing resumes the flow
        // here, and only the server text is shown.
        if (error.captcha_verify_out == true) {
            try {
                Captcha.getInstance().destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!TextUtils.isEmpty(error.captcha_verify_out_text))
            ToastHelper.showToast(error.captcha_verify_out_text.toString())
    }

    private fun onRewardStateChanged(rewardState: Boolean?) {
        if (isUpdating)
            return

        if (activity?.isDestroyed == true)
            return

        // Worked example: rewardState true, isRta_is_tx false and rta_money null give 1f, shown as
        // 1.0. With rewardState false, today's dailyGold money is used instead.
        val appConfig = AppConfigHolder.appConfigBean
        val money = if (rewardState == true && !appConfig.isRta_is_tx)
            appConfig.rta_money ?: 1f
        else
            dailyGold?.money

        // cddn_ad_qdlxjtc chooses the step before withdrawing, with null counting as 1. A positive
        // value other than 3 shows the account dialog. 3 plays an ad and continues when it closes
        // or fails. Zero or below continues at once. Clearing jlsp_num resets the value that the
        // dialog callback tests for 1.
        val btnType = appConfig.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1

        if (btnType > 0 && btnType != 3)
            showEnterAccountDialog(money.toString())
        else if (btnType == 3) {
            ADHelper.showCPOnlyCloseOrFail(activity, 24002, closeOrFailCallback = {
                dailyGold?.jlsp_num = 0
                verifyAndWithdraw(false)
            })
        } else {
            dailyGold?.jlsp_num = 0
            verifyAndWithdraw(false)
        }
    }

    /**
     * 验证并执行提现动作（签到完成后）
     * @param checkCaptcha 提现前是否需要先进行验证码校验
     */
    fun verifyAndWithdraw(checkCaptcha: Boolean = false) {
        // Each gate starts its own step and returns. That step's completion handler clears the
        // flag and calls back in here, so the method is re-entered until every gate passes.
        // Without dailyGold there is nothing to withdraw.
        if (dailyGold == null)
            return

        // 未绑定支付宝，先引导绑定
        if (signInBean != null && !signInBean!!.bind_ali) {
            if (activity == null)
                return

            // Choosing to bind starts the Alipay flow, whose outcome arrives in
            // onBindAlipaySuccess or onBindAlipayFailed. Declining asks for confirmation:
            // confirming ends with 1, and cancelling re-shows the bind dialog kept in
            // bindPayDialog.
            bindPayDialog = BindPayTypeDialog.show(activity!!) { bindAliPay ->
                bindPayDialog?.dismiss()

                if (bindAliPay)
                    authHelper?.bindZfb(BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW)
                else
                    ConfirmSignInDialog.show(activity!!) { confirmed ->
                        if (confirmed) {
                            bindPayDialog?.dismiss()
                            resultCallback?.invoke(1)
                        } else
                            bindPayDialog?.show()
                    }
            }
            return
        }

        // 需要手机号认证
        if (dailyGold?.is_verify_phone == true) {
            // STATE_ONE_CLICK takes the permission and YiDun token path. Any other state opens
            // MessageAuthActivity. With no activity the permission path is tried, but
            // requestPermissions returns at once.
            if (activity != null) {
                when (PhoneVerifyHelper.checkVerifyState(activity!!)) {
                    PhoneVerifyHelper.STATE_ONE_CLICK -> requestPermissionsIfAlive()
                    else -> startMessageAuth()
                }
            } else
                requestPermissionsIfAlive()
            return
        }

        // 执行提现
        submitWithdraw(checkCaptcha)
    }

    private fun showEnterAccountDialog(money: String) {
        if (activity == null)
            return

        EnterAccountDialog.show(activity!!, money) btnClick@{
            // cddn_ad_qdlxjtc is re-read at click time. 1 plays a reward video tagged
            // REWARD_POSITION, and onWatchVideoEvent continues the flow after it. 2 continues when
            // the full-screen ad closes. Any other value continues directly.
            val btnType = AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1

            when (btnType) {
                1 -> {
                    val param = RewardVideoParam()
                    param.position = LoginPositions.REWARD_POSITION
                    param.type = 20010
                    ADHelper.showRewardVideoWithCallbacks(activity, param)
                }
                2 -> {
                    ADHelper.showFullScreenAd(activity, 24002, onClose = {
                        dailyGold?.jlsp_num = 0
                        verifyAndWithdraw(false)
                    })
                }
                else -> {
                    dailyGold?.jlsp_num = 0
                    verifyAndWithdraw(false)
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        // This is only reached from setupForActivity, just after showSignInDialog has assigned a
        // non-null activity.
        YiDunAuthHelper.getInstance().initAuth(activity!!) {}
    }

    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(activity: FragmentActivity, fragment: Fragment?) {
        // The launcher is registered on the fragment when one is given, otherwise on the activity,
        // matching the choice in requestPermissions. AndroidX refuses registration once the host
        // has reached STARTED, so this call belongs in the host's creation.
        if (fragment == null) {
            activityPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result -> onActivityPermissionsResult(result) }
        } else {
            fragmentPermissionLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result -> onFragmentPermissionsResult(result) }
        }
    }

    private fun onActivityPermissionsResult(result: MutableMap<String, Boolean>) {
        // Whatever was granted, a YiDun token is requested, followed by the same submit-or-SMS
        // split as in requestPermissions.
        YiDunAuthHelper.getInstance().getToken { ydToken, accessCode ->
            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                submitYiDunToken(ydToken, accessCode)
            } else {
                onPhoneAuthRequired(ydToken, accessCode)
            }
        }
    }

    private fun onFragmentPermissionsResult(result: MutableMap<String, Boolean>) {
        // This is the fragment-hosted counterpart, with the same token handling.
        YiDunAuthHelper.getInstance().getToken { ydToken, accessCode ->
            if (ydToken.isNotEmpty() && accessCode.isNotEmpty()) {
                submitYiDunToken(ydToken, accessCode)
            } else {
                onPhoneAuthRequired(ydToken, accessCode)
            }
        }
    }

    /**
     * A new activity triggers a full setup, while a changed fragment only rebinds the observers.
     * The method ends early with 1 when sign-in is already finished. Otherwise it shows the day
     * dialog that starts the flow.
     */
    fun showSignInDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        signInBean: SignInDataHomeBean?,
        callback: ((Int) -> Unit)?
    ) {
        activity ?: return

        // Re-observing LiveData replays each stream's last value to the new observer. The flag
        // makes the on* handlers drop those replays so an old result does not restart a
        // withdrawal.
        // An owner that has not started yet gets the replays when it starts: the flag stays raised until then.
        isUpdating = true

        // A new activity needs a fresh AlipayAuthHelper and a new YiDun init bound to it. When only
        // the fragment changes, rebinding the observers is enough. The callback passed in is
        // stored whatever the host, so the latest caller gets the result.
        this.resultCallback = callback
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            setupForActivity(true)
        } else if (this.fragment != fragment) {
            this.fragment = fragment
            setupForActivity(false)
        }

        // If the owner is already STARTED, its replays were delivered inside observe while the
        // flag was up, so the flag can drop now. A null owner compares null with false, which also
        // lowers the flag.
        isUpdating = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false

        this.signInBean = signInBean

        // signed_finish ends the flow with 1, and so does a today entry with is_signed 1. Example:
        // with no is_today entry, takeIf gives null, null == 1 is false, and the dialog is shown.
        if (signInBean?.signed_finish == true) {
            resultCallback?.invoke(1)
            return
        }

        val allFinish = signInBean
            ?.daily_gold
            ?.filter { it.is_today }
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
            ?.is_signed == 1

        if (allFinish == true) {
            resultCallback?.invoke(1)
            return
        }

        // The first lambda receives the chosen entry and resets signInDone, so the next LiveData
        // result is read as the sign-in response. The second lambda ends the flow with 1.
        signInDialog = TwoNewerSignInDialog.show(
            activity,
            this.fragment,
            signInBean,
            { todayGold ->
                signInDone = false
                dailyGold = todayGold
                // jlsp_num 1 with a positive cddn_ad_qdlxjtc takes the ad step. If isRta_is_tx is
                // set or isZfb_rta_switch is off, the step is chosen here with dailyGold money.
                // Otherwise updateRewardState is called, and onRewardStateChanged chooses using
                // the reward amount.
                val isShowVideoAd = dailyGold?.jlsp_num == 1
                if (isShowVideoAd) {
                    val btnType = AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1
                    if (btnType > 0) {
                        if (AppConfigHolder.appConfigBean.isRta_is_tx || !AppConfigHolder.appConfigBean.isZfb_rta_switch) {
                            if (AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1 > 0
                                && AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_qdlxjtc ?: 1 != 3) {
                                showEnterAccountDialog(dailyGold?.money.toString())
                            } else if (AppConfigHolder.appConfigBean.ad_cddn_list?.cddn_ad_qdlxjtc == 3) {
                                ADHelper.showCPOnlyCloseOrFail(this.activity, 24002, closeOrFailCallback = {
                                    dailyGold?.jlsp_num = 0
                                    verifyAndWithdraw(false)
                                })
                            } else {
                                dailyGold?.jlsp_num = 0
                                verifyAndWithdraw(false)
                            }
                        } else {
                            viewModel.updateRewardState()
                        }
                    } else {
                        // A non-positive cddn_ad_qdlxjtc skips the ad and leaves jlsp_num
                        // unchanged.
                        verifyAndWithdraw(false)
                    }
                } else {
                    verifyAndWithdraw(false)
                }
            },
            { resultCallback?.invoke(1) })
    }

    private fun showWithdrawSuccessDialog(signInResultBean: NewSignInResultBean?) {
        // btnType is 4 on day 7 or when the calendar reminder is already enabled, and 0 otherwise.
        val btnType = if (dailyGold?.day == 7)
            4
        else if (CalendarSwitchHelper.isReminderEnabled(activity!!))
            4
        else
            0

        var result: WithdrawResult? = null
        // The Gson round trip copies fields by JSON name into a WithdrawResult. A failure skips
        // the dialog, and resultCallback is then not invoked.
        try {
            result = Gson().fromJson<WithdrawResult>(Gson().toJson(signInResultBean), WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        result ?: return

        result.withdrawType = 1
        result.btnType = btnType

        // Closing without the calendar option ends the flow with 2. Accepting raises
        // pendingCalendarAdd and requests a reminder, and a CalendarAddEvent later ends the flow
        // with 1.
        NewTwoWithdrawSuccessDialog.show(activity!!, result.money, result.withdrawType, result.btnType, result.txType) {
            if (!it)
                resultCallback?.invoke(2)
            else {
                pendingCalendarAdd = it
                CalendarSwitchHelper().setCalendarReminder(
                    CALENDAR_SIGNIN_REQUEST_CODE, activity!!, fragment, true)
            }
        }
    }

    override fun onBindAlipaySuccess() {
        if (activity?.isDestroyed == true)
            return

        ToastHelper.showToast("绑定支付宝成功")
        // Marking the local bean bound lets the binding gate in verifyAndWithdraw pass.
        signInBean?.bind_ali = true
        verifyAndWithdraw(false)
    }

    override fun onBindAlipayFailed(error: String?) {
        if (activity?.isDestroyed == true)
            return

        // The kept bind dialog is shown again, so the user can retry or decline.
        bindPayDialog?.show()
        ToastHelper.showToast("绑定支付宝失败")
    }

    override fun onPhoneAuthRequired(token: String?, userInfo: String?) {
        if (activity?.isDestroyed == true)
            return

        // The token arguments are ignored, and any incomplete one-click token falls back to SMS
        // verification.
        startMessageAuth()
    }

    private fun requestPermissionsIfAlive() {
        if (activity?.isDestroyed == true) return
        requestPermissions()
    }

    private fun startMessageAuth() {
        val intent = Intent(activity, MessageAuthActivity::class.java)
        // This position string is the one onUserVerityEvent compares before resuming the flow.
        intent.putExtra("position", LoginPositions.PHONE_VERIFY.toString())
        activity?.startActivity(intent)
    }

    /**
     * 发起易盾验证码校验
     */
    private fun startCaptchaVerify() {
        AppConfig.setShowingCaptcha(true)
        // The listener is built once and reused. It reads dailyGold when called, so it always sees
        // the current entry.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    // Any close other than a passed verification ends the flow with 1.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE)
                        resultCallback?.invoke(1)

                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    AppLog.log(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // An empty validate string counts as failure and is reported through the
                    // ViewModel.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(tag, "YiDunVerify 验证成功 ")
                        // The validate token is sent with today's captcha_id, or an empty id if it
                        // is missing.
                        if (dailyGold != null)
                            viewModel.verifyCaptcha(validate, dailyGold?.captcha_id ?: "")
                    } else {
                        AppLog.log(tag, "YiDunVerify 验证失败 ")
                        viewModel.reportCaptchaFail()
                    }
                }
            }
        }

        // Without a captcha_id no captcha starts, and this pass sends no withdraw request.
        if (dailyGold != null && !TextUtils.isEmpty(dailyGold?.captcha_id)) {
            val captchaId = dailyGold?.captcha_id
            // A verify_mode equal to the MODE_CAPTCHA enum name selects that mode. Any other
            // value, null included, selects MODE_INTELLIGENT_NO_SENSE.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == dailyGold?.verify_mode

            val size = "small"
            val mode = if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE

            AppLog.log(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")

            val captchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size(size)
                .mode(mode)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug())
                .build(activity)

            Captcha.getInstance().init(captchaConfiguration).validate()
        }
    }

    /**
     * 提交易盾一键认证令牌，进行手机号认证
     */
    override fun submitYiDunToken(token: String?, userInfo: String?) {
        if (activity?.isDestroyed == true)
            return

        // Null token parts are sent as empty strings.
        viewModel.submitYiDunToken(token ?: "", userInfo ?: "")
    }

    /**
     * 提现请求参数构建与发起
     * @param checkCaptcha 是否需要先进行验证码校验
     */
    private fun submitWithdraw(checkCaptcha: Boolean) {
        // The captcha runs only when the caller asks and the entry requires it. Its success
        // re-enters with checkCaptcha false.
        if (checkCaptcha && dailyGold?.is_verify_captcha == true) {
            startCaptchaVerify()
            return
        }

        // Worked example: isRta_is_tx false, rewardState true and isZfb_rta_switch on give 1f,
        // sent as 1.0. Any other combination sends dailyGold money, or 0 when it is missing.
        val money = if (AppConfigHolder.appConfigBean.isRta_is_tx
            || viewModel.rewardState.value != true
            || !AppConfigHolder.appConfigBean.isZfb_rta_switch
        ) {
            dailyGold?.money ?: 0f
        } else {
            1f
        }

        // The last argument is "1" while sign-in is pending and "2" afterwards. onSignInResult
        // uses the same signInDone flag to read the response.
        viewModel.withdraw(dailyGold?.type ?: "", money.toString(),
            dailyGold?.withdraw_id.toString(), "2",
            if (!signInDone) "1" else "2"
        )
    }

    /**
     * 加入日历结果：添加成功且正在等待该结果时提示并通知外部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignCalendarRemindEvent(event: CalendarAddEvent?) {
        if (activity?.isDestroyed == true)
            return

        if (event == null)
            return

        // Only an add requested from the success dialog counts. Clearing the flag keeps a repeated
        // event from notifying twice.
        if (event.isAdded && pendingCalendarAdd) {
            pendingCalendarAdd = false
            ToastHelper.showToast("已成功添加至日历")
            resultCallback?.invoke(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed == true)
            return

        if (event == null)
            return

        // Only the PHONE_VERIFY position resumes the flow, clearing the phone gate the same way
        // onPhoneVerified does.
        if (TextUtils.equals(event.position, LoginPositions.PHONE_VERIFY.toString())) {
            AppLog.log("短信验证444", "")
            dailyGold?.is_verify_phone = false
            verifyAndWithdraw(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoEvent(event: WatchVideoEvent?) {
        if (activity?.isDestroyed == true)
            return

        // REWARD_POSITION is the position set on the video in showEnterAccountDialog. Only that
        // event closes the day dialog and continues.
        if (event?.poi != null && event.poi == LoginPositions.REWARD_POSITION) {
            signInDialog?.dismiss()
            dailyGold?.jlsp_num = 0
            verifyAndWithdraw(false)
        }
    }

    /**
     * The private constructor is handed to NoArgSingletonHolder. The lazily built viewModel is
     * shared by every host, so its LiveData keeps old values across hosts, which is why isUpdating
     * filters replays.
     */
    companion object : NoArgSingletonHolder<SignInHelper>(::SignInHelper) {

        /** 日历添加请求码 */
        const val CALENDAR_SIGNIN_REQUEST_CODE = 0x9999

        /**
         * 全局共享的 ViewModel
         */
        private val viewModel: SignInViewModel by lazy { SignInViewModel() }
    }
}
