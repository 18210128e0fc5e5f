/*
 * Runs a withdrawal for whichever page last called attach, walking withdrawInfo through account
 * binding, phone verification, an optional captcha and submission. attach stores the page, the
 * callback and the info, rebinds presenters and LiveData observers when the page changes, then
 * calls processWithdraw, which starts the first missing step. Each step ends in a view-model
 * result, an EventBus event or a presenter callback that clears the matching flag on withdrawInfo
 * and calls processWithdraw again. The caller hears back only through resultCallback: code 1 with
 * null when the flow stops, or code 2 with the JSON of the second submission result.
 */
package com.garrilix.cddn.withdraw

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
import com.garrilix.common.app.AppConfig
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.presenter.LoginPresenter
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayAuthHelper
import unnamed.AppLog
import unnamed.LoginCallback
import unnamed.LoginView
import unnamed.ResultCallback
import unnamed.NoArgSingletonHolder
import unnamed.PhoneVerifyHelper
import unnamed.YiDunAuthHelper

/**
 * 提现弹窗/提现页面通用辅助类
 */
class WithdrawHelper private constructor() : LoginCallback, LoginView {

    /**
     * 用于持有当前页面的 Activity 对象
     */
    private val activityRef = KWeakReference<FragmentActivity?>()
    /**
     * Reads and writes go through activityRef, so this value is nullable and the !! uses below
     * assume the page is still present.
     */
    private var activity by activityRef

    /**
     * 用于持有当前页面的 Fragment 对象
     */
    private val fragmentRef = KWeakReference<Fragment?>()
    private var fragment by fragmentRef

    /**
     * Created only when attach sees a new activity; used for bindWx in processWithdraw and
     * bindWxCode in onBindWXEvent.
     */
    private var wechatBindPresenter: LoginPresenter? = null

    /**
     * Cleared when its activity is destroyed, after which processWithdraw's safe call skips the
     * Alipay binding step.
     */
    private var alipayBindHelper: AlipayAuthHelper? = null


    /**
     * 当前页面的生命周期
     */
    private var lifecycleOwner: LifecycleOwner? by KWeakReference()

    /**
     * 当前是否正在更新页面数据
     */
    private var isUpdating: Boolean = false

    /**
     * 是否有数据
     */
    private var hasResult: Boolean = false

    /**
     * 当前页面的提现信息
     */
    private var withdrawInfo: WithdrawInfoBean? = null

    /**
     * 处理结果回调
     */
    private var resultCallback: ResultCallback<in Int, in String?, Unit>? = null

    /**
     * Built on the first captcha and reused afterwards; it reads withdrawInfo and resultCallback
     * at call time, so it follows the current page.
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * Set by registerPermissionLaunchers for activity-only pages and used by initPermission when
     * fragment is null.
     */
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Fragment counterpart of activityPermissionLauncher, used by initPermission when a fragment
     * is attached.
     */
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Log tag for the captcha listener's messages.
     */
    private val TAG = WithdrawHelper::class.java.simpleName
    init {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Instances come from this holder's factory, as the constructor is private.
     */
    companion object :
        NoArgSingletonHolder<WithdrawHelper>({ WithdrawHelper() }) {
        // The view model and Gson are created lazily on first use and, living in the companion,
        // are shared by every instance.
        private val vmLazy = lazy { NWithdrawViewModel() }
        private val gsonLazy = lazy { Gson() }
        private val viewModel by vmLazy
        private val gson by gsonLazy
    }

    /**
     * Moves all four LiveData observers from the previous owner to the current page and adds a
     * start listener that lowers isUpdating.
     */
    private fun observeLiveData() {
        lifecycleOwner?.let {
            // Dropping the old owner's observers keeps the shared view model from also feeding a
            // page that is no longer attached.
            viewModel.withdrawResult.removeObservers(it)
            viewModel.phoneVerifyResult.removeObservers(it)
            viewModel.captchaVerifyResult.removeObservers(it)
            viewModel.captchaErrorResult.removeObservers(it)
        }
        // A fragment page uses its view lifecycle, so attaching a fragment requires its view to
        // exist; otherwise the activity is the owner.
        lifecycleOwner = if (fragment != null)
            fragment?.viewLifecycleOwner else activity

        lifecycleOwner?.let {
            viewModel.apply {
                // Results are ignored while attach is rebinding or after the activity is
                // destroyed.
                withdrawResult.observe(it) { data ->
                    if (isUpdating)
                        return@observe
                    if (activity?.isDestroyed == true)
                        return@observe

                    // After the first result every later result goes to the caller: non-null as
                    // code 2 with its JSON, null as code 1.
                    if (hasResult) {
                        if (data != null) {
                            // runCatching swallows any exception from serialization or from the
                            // callback.
                            kotlin.runCatching {
                                resultCallback?.invoke(2, gson.toJson(data))
                            }
                        } else {
                            resultCallback?.invoke(1, null)
                        }
                    } else {
                        // The first non-null result marks hasResult and re-enters with fromHandle
                        // true, so requestWithdraw may now show the captcha or submit with prepay
                        // "2"; a null first result ends the flow with code 1.
                        hasResult = data != null
                        if (data != null) {
                            processWithdraw(true)
                        } else {
                            resultCallback?.invoke(1, null)
                        }
                    }
                }

                // A true result clears the phone flag and continues; a false one re-initialises
                // Yidun auth for another attempt.
                phoneVerifyResult.observe(it) { success ->
                    if (isUpdating)
                        return@observe
                    if (activity?.isDestroyed == true)
                        return@observe
                    if (success) {//手机号码认证、签字后直接提交
                        withdrawInfo?.apply {
                            is_verify_phone = false
                        }

                        ToastHelper.showToast("手机号认证成功")

                        processWithdraw(false)
                    } else {
                        YiDunAuthHelper.getInstance().initAuth(activity!!) {}
                    }
                }

                // A passed captcha clears is_verify_captcha, so the re-entry submits directly; the
                // captcha is only started after hasResult became true, so prepay is normally "2"
                // here.
                captchaVerifyResult.observe(it) { data ->
                    if (isUpdating)
                        return@observe
                    if (activity?.isDestroyed == true)
                        return@observe
                    if (data != null) {

                        withdrawInfo?.apply {
                            is_verify_captcha = false
                        }

                        processWithdraw(false)

                    }
                }

                // Closes the captcha when the server says so and shows any message it sent.
                captchaErrorResult.observe(it) { info ->
                    if (isUpdating)
                        return@observe
                    if (activity?.isDestroyed == true)
                        return@observe
                    if (info != null) {

                        if (info.captcha_verify_out == true) {
                            //需要关闭校验码弹窗
                            try {
                                // Wrapped so an error while destroying the captcha is only
                                // printed.
                                Captcha.getInstance().destroy()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        if (!TextUtils.isEmpty(info.captcha_verify_out_text)) {
                            ToastHelper.showToast(info.captcha_verify_out_text.toString())
                        }
                    }
                }
            }
            // An owner that has not started yet is handed the values the view model still holds
            // from the previous page when it starts: isUpdating stays raised until then.
            it.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_START) isUpdating = false })
        }
    }

    /**
     * Fetches a Yidun token when the phone permission is already granted, otherwise asks for it
     * through the launcher registered for this page.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initPermission() {
        val requestPermissions = ArrayList<String>()
        if (activity == null) {
            return
        }
        // API 30 (R) and later check READ_PHONE_NUMBERS; earlier versions check READ_PHONE_STATE.
        val readPhoneStatePermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_NUMBERS else Manifest.permission.READ_PHONE_STATE
        try {
            // If the check throws, the error is only printed and the list stays empty, so the
            // token is fetched as if granted.
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    readPhoneStatePermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions.add(readPhoneStatePermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (requestPermissions.isEmpty()) {
            // Both token and accessCode must be non-empty to submit; anything else falls back to
            // SMS verification through onYiDunFailed.
            YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    onYiDunValidated(token, accessCode)
                } else {
                    onYiDunFailed(token, accessCode)
                }
            }
        } else {
            // 请求授权
            kotlin.runCatching {
                // A launcher that was never registered is null and the request is silently
                // skipped; runCatching also swallows launch failures.
                if (fragment == null)
                    activityPermissionLauncher?.launch(
                        requestPermissions.toTypedArray<String>()
                    )
                else
                    fragmentPermissionLauncher?.launch(
                        requestPermissions.toTypedArray<String>()
                    )
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        YiDunAuthHelper.getInstance().initAuth(activity!!) {}
    }

    /**
     * init is true only when attach saw a new activity; a changed fragment alone just re-observes.
     */
    private fun initPresenters(init: Boolean?) {
        if (init == true) {
            alipayBindHelper = AlipayAuthHelper(activity, this@WithdrawHelper)
            wechatBindPresenter = LoginPresenter(activity!!, this@WithdrawHelper)
            // The Alipay helper holds its activity, so it is let go when that activity is destroyed.
            activity!!.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY && source === activity) alipayBindHelper = null
            })
            initYiDunAuth()
        }
        observeLiveData()
    }

    /**
     * Skips the permission and token step once the activity is destroyed.
     */
    private fun requestPermissionsIfAlive() {
        if (activity?.isDestroyed == true) {
            return
        }
        initPermission()
    }

    private fun startMessageAuth() {
        // The SMS page gets the VERIFY_PHONE position; its completion comes back as a
        // UserVerityEvent with that position.
        val messageAuthIntent = Intent(activity, MessageAuthActivity::class.java)
        messageAuthIntent.putExtra("position", LoginPositions.VERIFY_PHONE.toString())
        activity?.startActivity(messageAuthIntent)
    }

    private fun startCaptchaVerify() {
        // The flag is set before the captcha_id check, so it is raised even when no captcha
        // follows.
        AppConfig.setShowingCaptcha(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onError(code: Int, msg: String) {
                    AppLog.log(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: CloseType) {
                    // Every close other than a successful verification, including a user close or
                    // a tip close, ends the flow with code 1.
                    if (closeType != CloseType.VERIFY_SUCCESS_CLOSE) {
                        resultCallback?.invoke(1, null)
                    }
                    if (closeType == CloseType.USER_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == CloseType.TIP_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(
                        TAG,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // A non-empty validate string is sent with the captcha_id, or "" if absent; an
                    // empty one is reported as a failure.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(TAG, "YiDunVerify 验证成功 ")
                        if (withdrawInfo != null) {
                            val captchaId = withdrawInfo?.captcha_id ?: ""
                            viewModel.verifyCaptcha(validate, captchaId)
                        }
                    } else {
                        AppLog.log(TAG, "YiDunVerify 验证失败 ")
                        viewModel.captchaFailed()
                    }
                }

                override fun onReady() {
                    AppLog.log(TAG, "YiDunVerify onReady")
                }
            }
        }
        withdrawInfo?.let {
            // Without a captcha_id no captcha is shown, but the captcha-showing flag has already been set
            // to true.
            if (!TextUtils.isEmpty(it.captcha_id)) {
                val captchaId = withdrawInfo?.captcha_id

                // Only a verify_mode equal to MODE_CAPTCHA's string form picks that mode; any
                // other value, null included, picks MODE_INTELLIGENT_NO_SENSE.
                val isModeCaptcha =
                    CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
                AppLog.log(
                    TAG,
                    "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
                )

                val builder = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(
                        if (isModeCaptcha)
                            CaptchaConfiguration.ModeType.MODE_CAPTCHA
                        else
                            CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                    )
                    .listener(captchaListener)
                    .timeout(10000)
                    .debug(AppConfig.isDebug())

                // The captcha is built against the current activity and shown at once.
                Captcha.getInstance().init(builder.build(activity)).validate()
            }
        }
    }

    /**
     * checkCaptcha is true only on the re-entry after the first result, so the first submission
     * never shows the captcha.
     */
    private fun requestWithdraw(checkCaptcha: Boolean) {
        if (checkCaptcha && withdrawInfo?.is_verify_captcha == true) {

            startCaptchaVerify()

            return
        }

        // Missing fields fall back to "", "0.00", "" and pay type 2, the same value
        // processWithdraw treats as Alipay.
        val type: String = withdrawInfo?.type ?: ""
        val money: String = withdrawInfo?.money ?: "0.00"
        val withdrawId: String = withdrawInfo?.withdraw_id ?: ""
        val payType: String = (withdrawInfo?.pay_type ?: 2).toString()
        // prepay is "1" before any result has been received for the current page and "2" after.
        val prepay: String = if (!hasResult) "1" else "2"

        // The answer arrives on withdrawResult, whose observer decides the next step.
        viewModel.submitWithdraw(type, money, withdrawId, payType, prepay)
    }

    /**
     * 参数: fromHandle ： 标识是否是用户点击后再跳过来的方法触发的调用
     */
    private fun processWithdraw(fromHandle: Boolean) {
        // With no withdrawInfo nothing happens and the callback is not called.
        withdrawInfo?.let {
            // Only an explicit false starts binding; null counts as bound. The bind callbacks
            // below set the flag and call processWithdraw again.
            if (it.pay_type == 2) {//绑定支付宝
                if (it.bind_zfb == false) {
                    alipayBindHelper?.bindZfb(BindZfbEvent.BindZfbScene.SIGN_IN_WITHDRAW)
                    return
                }
            } else {//绑定微信
                if (it.bind_wx == false) {
                    wechatBindPresenter?.bindWx(LoginPositions.BIND_WX.toString())
                    return
                }
            }

            if (it.is_verify_phone == true) {//手机号码认证、签字后直接提交
                // The SMS page is used when an activity exists and the state is not one-click;
                // otherwise the permission and token path runs, which does nothing without an
                // activity.
                if (activity != null && PhoneVerifyHelper.checkVerifyState(activity!!) != PhoneVerifyHelper.STATE_ONE_CLICK)
                    startMessageAuth()
                else
                    requestPermissionsIfAlive()
            } else {
                requestWithdraw(fromHandle)
            }
        }
    }

    /**
     * Completes the WeChat binding started by bindWx with the returned code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {

        if (activity?.isDestroyed == true) {
            return
        }

        // Ignored before a presenter exists or when the event carries no code.
        if (wechatBindPresenter == null || event == null || TextUtils.isEmpty(event.code)) {
            return
        }

        // Matches the position string processWithdraw passed to bindWx.
        if (TextUtils.equals(event.position, "" + LoginPositions.BIND_WX)) {
            event.code?.let {
                wechatBindPresenter?.bindWxCode(it)
            }

        }
    }


    /**
     * Resumes after the SMS page started by startMessageAuth.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {

        if (activity?.isDestroyed == true) {
            return
        }

        event?.let {
            if (TextUtils.equals(it.position, LoginPositions.VERIFY_PHONE.toString())) {
                withdrawInfo?.apply {
                    is_verify_phone = false
                }

                processWithdraw(false)
            }
        }
    }


    /**
     * Marks WeChat bound and re-enters, moving on to phone verification or submission.
     */
    override fun onWechatBindSuccess(data: WechatBean?) {

        if (activity?.isDestroyed == true) {
            return
        }

        ToastHelper.showToast("绑定微信成功")

        withdrawInfo?.apply {
            bind_wx = true
        }

        processWithdraw(false)
    }

    /**
     * Ends the flow with code 1.
     */
    override fun onWechatBindFailed(msg: String?) {

        if (activity?.isDestroyed == true) {
            return
        }

        resultCallback?.invoke(1, null)

        ToastHelper.showToast("绑定微信失败")
    }

    /**
     * Marks Alipay bound and re-enters like the WeChat case.
     */
    override fun onBindAlipaySuccess() {

        if (activity?.isDestroyed == true) {
            return
        }

        ToastHelper.showToast("绑定支付宝成功")

        withdrawInfo?.apply {
            bind_zfb = true
        }

        processWithdraw(false)
    }

    /**
     * Ends the flow with code 1.
     */
    override fun onBindAlipayFailed(msg: String?) {

        if (activity?.isDestroyed == true) {
            return
        }

        resultCallback?.invoke(1, null)

        ToastHelper.showToast("绑定支付宝失败")
    }

    /**
     * Only one launcher is registered per call, chosen by whether a fragment is given;
     * registerForActivityResult must run before the owner is started, so pages call this early.
     */
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(
        activity: FragmentActivity,
        fragment: Fragment?
    ) {
        if (fragment == null) {
            // The grant map is not read: the token is requested whether or not permission was
            // granted.
            activityPermissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                // 回调是一个Map类型，key为权限名，value为授予结果
                YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                    if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                        onYiDunValidated(token, accessCode)
                    } else {
                        onYiDunFailed(token, accessCode)
                    }
                }
            }
        } else {
            fragmentPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                // 回调是一个Map类型，key为权限名，value为授予结果
                YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                    if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                        onYiDunValidated(token, accessCode)
                    } else {
                        onYiDunFailed(token, accessCode)
                    }
                }
            }
        }
    }

    /**
     * Sends the one-click token, with null values turned into "", and the outcome arrives on
     * phoneVerifyResult.
     */
    fun onYiDunValidated(token: String?, data: String?) {

        if (activity?.isDestroyed == true) {
            return
        }

        viewModel.submitYiDunResult(token ?: "", data ?: "")
    }

    /**
     * Without a usable token, phone verification falls back to the SMS page.
     */
    fun onYiDunFailed(token: String?, data: String?) {

        if (activity?.isDestroyed == true) {
            return
        }

        startMessageAuth()
    }

    /**
     * Entry point for each page: rebinds as needed, resets per-page state and starts the flow with
     * the given info.
     */
    fun attach(
        activity: FragmentActivity?,
        fragment: Fragment?,
        info: WithdrawInfoBean?,
        callback: ResultCallback<in Int, in String?, Unit>?
    ) {

        // A null activity returns before the callback or info are stored.
        if (activity == null) {
            return
        }

        // isUpdating is raised while presenters and observers are rebound, so a LiveData value
        // delivered during re-observation is dropped instead of restarting the flow for the
        // previous page's data.
        // An owner that has not started yet gets that value when it starts: the flag stays raised until then.
        isUpdating = true

        // The latest caller gets the results, also when the same page attaches again.
        this.resultCallback = callback
        // A new activity recreates presenters and Yidun auth; a new fragment on the same activity
        // only moves observers; the same pair keeps existing observers.
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            initPresenters(true)
        } else if (this.fragment != fragment) {
            this.fragment = fragment
            initPresenters(false)
        }

        // Reset so the first result on this page goes through the pre-submission branch and
        // requestWithdraw sends prepay "1".
        hasResult = false

        // Example: owner RESUMED gives isAtLeast true, and true == false clears the flag now;
        // owner only CREATED keeps it raised until ON_START; no owner gives null == false, which
        // clears it.
        isUpdating = lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false

        withdrawInfo = info

        // fromHandle false means the first submission skips the captcha check.
        processWithdraw(false)
    }


}
