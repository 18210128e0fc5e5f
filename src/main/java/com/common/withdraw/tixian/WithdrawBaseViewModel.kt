/*
 * Drives a withdrawal through a fixed order of steps. It makes sure the payout account for the
 * chosen pay type is bound, optionally asks the user to pick a pay type, then runs prepay, captcha
 * and phone checks before sending the withdraw request to one of three endpoints. The shared
 * mutable txInfoBean carries the progress: each step that succeeds clears its own flag on that
 * object and re-enters verifyAndWithdraw or verifyAndWithdrawBySelectType, so the flow keeps
 * looping until no check remains. attachActivity must run first, because it creates the bind
 * helpers and registers for EventBus, and clear undoes the registration. Results reach the UI
 * through the LiveData fields and through integer codes passed to resultCallback.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.BindZfbEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.RouteUtils
import com.garrilix.common.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils
import unnamed.AlipayAuthHelper
import unnamed.AppLog
import unnamed.JsonUtils
import unnamed.LoginCallback
import unnamed.LoginView
import unnamed.UserManager
import unnamed.WechatBindHelper
import unnamed.YiDunAuthHelper

open class WithdrawBaseViewModel : BaseViewModel(), LoginView, LoginCallback {

    /**
     * Created in attachActivity; while this is null, bindWechat and bindWechatWithCode do nothing.
     */
    private var wechatHelper: WechatBindHelper? = null
    private var zfbBindHelper: AlipayAuthHelper? = null
    /**
     * Built lazily on the first showCaptcha call and reused on every later captcha run.
     */
    private var captchaListener: CaptchaListener? = null
    private val logTag = "xiaoming"
    /**
     * Weak handle used to create the helpers and to build the captcha configuration.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Codes used in this class: 0 for failure or user close, 5 Alipay bound, 6 WeChat bound, 7
     * captcha passed, 8 phone passed, 9 withdraw response received. The default does nothing.
     */
    var resultCallback: (Int, Any?) -> Unit = { _, _ -> }

    /**
     * Set by attachActivity and nulled by clear; showPayTypeSelectDialog silently returns while it
     * is null.
     */
    var activity: Activity? = null
        private set


    // 微信，支付宝，易盾校验结果回调
    val payTypeLiveData = MutableLiveData<Int>()
    /**
     * Set to true instead of starting the captcha directly; showCaptcha is the public entry for
     * that step.
     */
    val captchaVerifyLiveData = MutableLiveData<Boolean>()
    val phoneVerifyLiveData = MutableLiveData<Boolean>()
    val withdrawInfoLiveData = MutableLiveData<WithdrawInfoBean>()
    val withdrawResultLiveData = MutableLiveData<WithdrawResult>()
    private val selectedPayTypeLiveData = MutableLiveData<Int>()
    val errorLiveData = MutableLiveData<Boolean>()
    val videoRequiredLiveData = MutableLiveData<Boolean>()
    val bindFailLiveData = MutableLiveData<Boolean>()

    /**
     * Both flags redirect withdraw to another endpoint, and nineLotteryMode wins when both are
     * set.
     */
    var nineLotteryMode = false
    var taskWithdraw = false

    /**
     * Its flags (bind_wx, bind_zfb, prepay, is_verify_captcha, is_verify_phone, pay_type) are
     * changed in place as each step completes, and every re-entry reads them back.
     */
    var txInfoBean: WithdrawInfoBean? = null // 当前提现的的信息
        private set

    /**
     * Decides which entry point the bind, prepay and phone callbacks re-enter.
     */
    var withdrawMode = 0  // 提现的方式（0：默认方式，1：带支付方式选择的方式）
        private set
    var withdrawSource = 0  // 提现的来源场景
        private set


    var withdrawing = false
    var needPayTypeSelect = false // 是否弹窗支付方式选择
    /**
     * When true, an unbound account is posted to payTypeLiveData rather than starting the bind
     * helper here.
     */
    private var canSelectPayType = false // 是否可以选择支付方式

    /**
     * Holds the class simple name while the SMS auth screen is open, so only a matching view model
     * reacts to UserVerityEvent.
     */
    private var authPosition = ""
    /**
     * Fallback used when one-tap phone auth yields no token. The arguments are ignored, and the
     * result comes back later as a UserVerityEvent.
     */
    private fun onVerifyPhoneFail(token: String, accessCode: String) {
        Log.e(logTag, "onVerifyPhoneFail---")
        if (ActivityUtils.isActivityValid(activity)) {
            authPosition = javaClass.simpleName
            val bundle = Bundle()
            bundle.putInt("position", 0)
            RouteUtils.navigate("/b_walk_feed/MessageAuthActivity", bundle)
        }
    }

    private fun authenticatePhone(token: String, accessCode: String) {
        // 将易盾返回的信息提交到服务器进行手机号认证
        yiDunPhoneAuth(token, accessCode)
    }


    /**
     * Order matters: a prepay of 1 skips every check and goes straight to the request. For
     * example, with prepay=1 and is_verify_captcha=true, the prepay request is sent first. After
     * it succeeds, prepay becomes 2, the flow re-enters, and only then is the captcha posted.
     */
    private fun checkVerifications(txInfoBean: WithdrawInfoBean) {
        // 预提现(prepay == 1)不进行校验
        if (txInfoBean.prepay == 1) {
            withdraw(txInfoBean)
        } else if (txInfoBean.is_verify_captcha) {
            // 易盾人机验证
            captchaVerifyLiveData.value = true
        } else if (txInfoBean.is_verify_phone) {
            // 手机号验证
            phoneVerifyLiveData.value = true
        } else {
            withdraw(txInfoBean)
        }
    }

    // 按预设的支付方式提现
    fun verifyAndWithdraw(txInfoBean: WithdrawInfoBean?, source: Int = 0) {
        withdrawing = true
        withdrawMode = 0
        withdrawSource = source
        if (txInfoBean == null) {
            return
        }
        this.txInfoBean = txInfoBean
        // Any pay_type other than 1 or 2 skips the binding check and goes directly to
        // checkVerifications.
        when (txInfoBean.pay_type) {
            1 -> { // 无论是否主动选择支付方式，都需要判断是否已绑定支付方式
                if (!txInfoBean.bind_wx) {
                    // 绑定微信
                    if(canSelectPayType){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else {
                        bindWechat()
                    }
                    // The bind callbacks (onWechatBindSuccess, onBindAlipaySuccess) call back into this
                    // flow, so returning here avoids verifying before the account exists.
                    return // 等待绑定微信的回调之后再进行验证
                }
            }
            2 -> {
                if (!txInfoBean.bind_zfb) {
                    // 绑定支付宝
                    if(canSelectPayType){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else {
                        bindZfb()
                    }
                    return // 等待绑定支付宝的回调之后再进行验证
                }
            }
        }
        checkVerifications(txInfoBean)
    }

    // 可选择支付方式的提现流程
    fun verifyAndWithdrawBySelectType(txInfoBean: WithdrawInfoBean?, source: Int = 0) {
        withdrawing = true
        withdrawMode = 1
        withdrawSource = source
        Log.e(logTag, "txInfoBean:${JsonUtils.toJson(txInfoBean)}")
        if (txInfoBean == null) {
            return
        }

        this.txInfoBean = txInfoBean

        // The dialog callback clears needPayTypeSelect before re-entering, so the second pass goes
        // on to the binding check.
        if (needPayTypeSelect) {
            showPayTypeSelectDialog(txInfoBean.money.toDouble())
            return
        }

        when (txInfoBean.pay_type) {
            1 -> { // 无论是否主动选择支付方式，都需要判断是否已绑定支付方式
                if (!txInfoBean.bind_wx) {
                    // 绑定微信
                    if(canSelectPayType){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else {
                        bindWechat()
                    }
                    return // 等待绑定微信的回调之后再进行验证
                }
            }
            2 -> {
                if (!txInfoBean.bind_zfb) {
                    // 绑定支付宝
                    if(canSelectPayType){
                        payTypeLiveData.value = txInfoBean.pay_type
                    }else {
                        bindZfb()
                    }
                    return // 等待绑定支付宝的回调之后再进行验证
                }
            }
        }
        checkVerifications(txInfoBean)
    }

    /**
     * money is always non-null from the caller, so the !! holds there. A payType of 0 means cancel
     * and changes nothing. A choice of 2 with bind_zfb false posts 2 to payTypeLiveData; a choice
     * of a bound type re-enters the select-type flow.
     */
    private fun showPayTypeSelectDialog(money: Double?) {
        val activity = this.activity ?: return
        val builder = XPopup.Builder(activity)
        val popupView: BasePopupView =
            WithdrawSelectPayTypeDialog(activity, money!!) { payType ->

                if(payType == 0){
                    // 取消
                }else {

                    txInfoBean?.pay_type = payType // 赋值选择的支付方式类型

                    needPayTypeSelect = false  // 用户已作出选择，无需再弹窗选择

                    if (payType == 2 && txInfoBean?.bind_zfb == false) {
                        payTypeLiveData.value = payType
                    } else if(payType == 1 && txInfoBean?.bind_wx == false) {
                        payTypeLiveData.value = payType
                    }else {
                        verifyAndWithdrawBySelectType(txInfoBean)
                    }
                }

            }
        builder.asCustom(popupView)
        popupView.show()
    }

    /**
     * The isRegistered guard keeps repeated calls from registering this instance with EventBus
     * twice. Each call creates new bind helpers that use this object as their callback.
     */
    fun attachActivity(activity: Activity) {
        this.activity = activity
        activityRef = WeakReference(activity)
        EventBus.getDefault().apply {
            if (!isRegistered(this@WithdrawBaseViewModel)) {
                register(this@WithdrawBaseViewModel)
            }
        }

        activityRef?.get()?.let { activity ->
            YiDunAuthHelper.getInstance().initAuth(activity) {}
            wechatHelper = WechatBindHelper(activity, this)
            zfbBindHelper = AlipayAuthHelper(activity, this)
        }
    }



    @SuppressLint("NullSafeMutableLiveData")
    fun withdraw(txInfoBean: WithdrawInfoBean?) {
        // Only one endpoint is used per call: nine lottery first, then task, then the default.
        if (nineLotteryMode) {
            withdrawForNineLottery(txInfoBean)
            return
        }
        if (taskWithdraw) {
            withdrawForTask(txInfoBean)
            return
        }
        Log.e(logTag, "请求提现---")
        // money goes through toFloat and then a string template, so 1.5 is sent as "1.5"; prepay
        // and pay_type are also sent as strings.
        RequestManager.getInstance(this).requestWithdraw(
            txInfoBean?.withdraw_id,
            "${txInfoBean?.money?.toFloat()}",
            "${txInfoBean?.prepay}",
            txInfoBean?.type ?: "",
            "${txInfoBean?.pay_type}",
            RequestManagerFailKT({
                if (txInfoBean?.prepay == 1) {
                    // 预提现成功发起后，prepay字段要手动赋值为2，后面进行正式提现时才带上prepay
                    // 避免用户未看视频点返回按钮又回到这里，这时已经prepay==2了，可以正常进行正式提现的流程
                    this@WithdrawBaseViewModel.txInfoBean?.prepay = 2
                    if (txInfoBean.isNeedWithdrawVideo) {
                        // 预提现成功后，如果后台要求看视频，那么进入到看视频之后的逻辑进行提现
                        videoRequiredLiveData.value = true
                    } else if (withdrawMode == 0) {
                        verifyAndWithdraw(this@WithdrawBaseViewModel.txInfoBean)
                    } else {
                        verifyAndWithdrawBySelectType(this@WithdrawBaseViewModel.txInfoBean)

                    }
                } else {
                    // Final response: report code 9, copy both tip texts onto the bean and publish
                    // it.
                    this@WithdrawBaseViewModel.resultCallback.invoke(9, null)
                    // Records the pay type on the result, defaulting to 1 when it is null.
                    it?.txType = txInfoBean?.pay_type ?: 1
                    txInfoBean?.tips = it?.withdraw_tips2 ?: ""
                    txInfoBean?.answerTips = it?.withdraw_tips ?: ""
                    withdrawInfoLiveData.setValue(txInfoBean!!)
                }
            }, {
                // Request failure ends the attempt so that a new one can start.
                withdrawing = false
                resultCallback.invoke(0, null)
            })
        )
    }

    /**
     * An empty token or access code sends the user to the SMS auth screen; otherwise both go to
     * the server.
     */
    fun yiDunVerifyPhone() {
        YiDunAuthHelper.getInstance().getToken { token, accessCode ->
            if (token.isEmpty() || accessCode.isEmpty()) {
                onVerifyPhoneFail("", "")
            } else {
                authenticatePhone(token, accessCode)
            }
        }
    }

    /**
     * Server-side phone check. On success, onPhoneVerified clears the phone flag and resumes the
     * flow; on failure, the attempt ends with code 0.
     */
    fun yiDunPhoneAuth(token: String, accessCode: String) {
        RequestManager.getInstance(this).yiDunPhoneAuth(
            token, accessCode,
            RequestManagerFailKT(
                {
                    onPhoneVerified()
                },
                {
                    withdrawing = false
                    bindFailLiveData.setValue(true)
                    ToastUtils.showToast("验证失败，请重新验证!")
                    resultCallback.invoke(0, null)
                })
        )
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withdrawForTask(txInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        // Keyed by task_id instead of withdraw_id; the other arguments are built as in withdraw.
        RequestManager.getInstance(this).requestWithdrawTask(
            txInfoBean?.task_id,
            "${txInfoBean?.money?.toFloat()}",
            "${txInfoBean?.prepay}",
            txInfoBean?.type ?: "",
            "${txInfoBean?.pay_type}",
            RequestManagerFailKT({
                // Same prepay handling as withdraw; unlike withdraw, this path clears withdrawing
                // on success too (both clear it on failure) and also posts the raw result.
                if (txInfoBean?.prepay == 1) {
                    // 预提现成功发起后，prepay字段要手动赋值为2，后面进行正式提现时才带上prepay
                    // 避免用户未看视频点返回按钮又回到这里，这时已经prepay==2了，可以正常进行正式提现的流程
                    this@WithdrawBaseViewModel.txInfoBean?.prepay = 2
                    if (txInfoBean.isNeedWithdrawVideo) {
                        // 预提现成功后，如果后台要求看视频，那么进入到看视频之后的逻辑进行提现
                        videoRequiredLiveData.value = true
                    } else {
                        Log.e(logTag, "预提现成功--开始正式提现")
                        if (withdrawMode == 0) {
                            verifyAndWithdraw(this@WithdrawBaseViewModel.txInfoBean)
                        } else {
                            verifyAndWithdrawBySelectType(this@WithdrawBaseViewModel.txInfoBean)
                        }
                    }
                } else {
                    this@WithdrawBaseViewModel.resultCallback.invoke(9, null)
                    txInfoBean?.tips = it?.withdraw_tips2 ?: ""
                    txInfoBean?.answerTips = it?.withdraw_tips ?: ""
                    withdrawInfoLiveData.setValue(txInfoBean!!)
                    withdrawResultLiveData.setValue(it)
                    withdrawing = false
                }
            }, {
                withdrawing = false
            })
        )
    }
    @SuppressLint("NullSafeMutableLiveData")
    fun withdrawForNineLottery(txInfoBean: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        // Mirrors withdraw step by step, but calls the nine lottery endpoint.
        RequestManager.getInstance(this).requestNineLotteryWithdraw(
            txInfoBean?.withdraw_id,
            "${txInfoBean?.money?.toFloat()}",
            "${txInfoBean?.prepay}",
            txInfoBean?.type ?: "",
            "${txInfoBean?.pay_type}",
            RequestManagerFailKT({
                if (txInfoBean?.prepay == 1) {
                    // 预提现成功发起后，prepay字段要手动赋值为2，后面进行正式提现时才带上prepay
                    // 避免用户未看视频点返回按钮又回到这里，这时已经prepay==2了，可以正常进行正式提现的流程
                    this@WithdrawBaseViewModel.txInfoBean?.prepay = 2
                    if (txInfoBean.isNeedWithdrawVideo) {
                        // 预提现成功后，如果后台要求看视频，那么进入到看视频之后的逻辑进行提现
                        videoRequiredLiveData.value = true
                    } else if (withdrawMode == 0) {
                        verifyAndWithdraw(this@WithdrawBaseViewModel.txInfoBean)
                    } else {
                        verifyAndWithdrawBySelectType(this@WithdrawBaseViewModel.txInfoBean)
                    }
                } else {
                    this@WithdrawBaseViewModel.resultCallback.invoke(9, null)
                    it?.txType = txInfoBean?.pay_type ?: 1
                    txInfoBean?.tips = it?.withdraw_tips2 ?: ""
                    txInfoBean?.answerTips = it?.withdraw_tips ?: ""
                    withdrawInfoLiveData.setValue(txInfoBean!!)
                }
            }, {
                withdrawing = false
                resultCallback.invoke(0, null)
            })
        )
    }
    /**
     * Runs after a failed captcha validation. When the server sets captcha_verify_out, the attempt
     * ends with code 0 and the captcha instance is destroyed, with any exception from that
     * swallowed. The server text is shown whenever it is non-empty, independent of that flag.
     */
    fun reportYiDunVerifyError() {
        RequestManager.getInstance(this).reportYiDunVerifyError(
            RequestManagerFailKT({
                it?.let {
                    if (it.captcha_verify_out == true) {
                        resultCallback.invoke(0, null)
                        try {
                            Captcha.getInstance().destroy()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (!it.captcha_verify_out_text.isNullOrEmpty())
                        ToastUtils.showToast(it.captcha_verify_out_text)
                }
            }, {
                ToastHelper.showToast(it.errMsg)
            })
        )
    }

    /**
     * Marks Alipay as bound on the shared bean and re-enters by withdrawMode. With no current
     * bean, only code 5 is reported.
     */
    override fun onBindAlipaySuccess() {
        resultCallback.invoke(5, null)
        txInfoBean?.let {
            it.bind_zfb = true
            selectedPayTypeLiveData.setValue(txInfoBean?.pay_type)
            if (withdrawMode == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }
    override fun onBindAlipayFailed(errMsg: String?) {
        withdrawing = false
        bindFailLiveData.setValue(true)
        ToastHelper.showToast("绑定失败，请稍后再试！")
        resultCallback(0, null)
    }
    /**
     * Marks WeChat as bound, but resumes the withdrawal only when the helper's bindStatus is 0.
     */
    override fun onWechatBindSuccess(wxBean: WechatBean?) {
        resultCallback.invoke(6, null)
        txInfoBean?.let {
            it.bind_wx = true
            selectedPayTypeLiveData.setValue(txInfoBean?.pay_type)
            if (wechatHelper?.bindStatus == 0) {
                if (withdrawMode == 0) {
                    verifyAndWithdraw(txInfoBean)
                } else {
                    verifyAndWithdrawBySelectType(txInfoBean)
                }
            }
        }
    }
    override fun onWechatBindFailed(msg: String?) {
        withdrawing = false
        bindFailLiveData.setValue(true)
        ToastHelper.showToast("绑定失败，请稍后再试！")
        resultCallback.invoke(0, null)

    }

    /**
     * The class simple name passed here is matched in onBindWxEvent against the event's position,
     * so only this kind of view model consumes the returned code.
     */
    fun bindWechat() {
        //开启阻断
        AppConfig.setShowingCaptcha(true)
        wechatHelper?.bindWechat(javaClass.simpleName)
    }

    /**
     * Hands the auth code to the helper, which was created with this object as its callback.
     */
    fun bindWechatWithCode(code: String) {
        wechatHelper?.onCodeReceived(code)
    }

    // 绑定支付宝
    fun bindZfb() {
        //开启阻断
        AppConfig.setShowingCaptcha(true)
        zfbBindHelper?.bindZfb(BindZfbEvent.BindZfbScene.COMMON_WITHDRAW)
    }

    // 易盾人机验证
    fun showCaptcha() {
        //开启阻断
        AppConfig.setShowingCaptcha(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    AppLog.log(logTag, "YiDunVerify onReady")
                }

                // A non-empty validate token is checked by the server; an empty one is reported as
                // an error.
                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(logTag, "YiDunVerify 验证成功 ")
                        verifyCaptcha(validate, txInfoBean?.captcha_id ?: "")
                    } else {
                        AppLog.log(logTag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }

                // A user close fails the attempt with code 0. A tip close clears the state without
                // calling resultCallback. A success close only logs.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            AppLog.log(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            withdrawing = false
                            bindFailLiveData.setValue(true)
                            resultCallback.invoke(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> AppLog.log(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        Captcha.CloseType.TIP_CLOSE -> {
                            withdrawing = false
                            bindFailLiveData.setValue(true)
                            AppLog.log(logTag, "YiDunVerify onClose loading关闭")
                        }
                        else -> {}
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(logTag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
        if (!TextUtils.isEmpty(txInfoBean?.captcha_id)) {
            val captchaId = txInfoBean?.captcha_id ?: ""
            // Compares the enum's toString with verify_mode; any other value, including null,
            // selects the intelligent no-sense mode.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == txInfoBean?.verify_mode
            AppLog.log(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val config = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else
                        CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug()).build(activityRef?.get())
            Captcha.getInstance().init(config).validate()
        }
    }

    /**
     * On result == true, clears the captcha flag, reports code 7 and re-enters through
     * verifyAndWithdraw, whatever withdrawMode is. A false result or a failed request ends the
     * attempt with code 0.
     */
    fun verifyCaptcha(validate: String, captcha_id: String) {
        RequestManager.getInstance(this).yiDunVerify(
            UserManager.getInstance().userId
            , validate, captcha_id,
            RequestManagerFailKT(
                {
                    if (it != null && it.result == true) {
                        if (txInfoBean != null) {
                            txInfoBean?.is_verify_captcha = false
                            resultCallback.invoke(7, null)
                            verifyAndWithdraw(txInfoBean)
                        }
                    } else {
                        withdrawing = false
                        bindFailLiveData.setValue(true)
                        ToastUtils.showToast("验证失败，请重新验证!")
                        resultCallback.invoke(0, null)
                    }
                },
                {
                    withdrawing = false
                    bindFailLiveData.setValue(true)
                    ToastUtils.showToast("验证失败，请重新验证!")
                    resultCallback.invoke(0, null)
                })
        )
    }


    /**
     * Stops event delivery and drops the strong activity reference.
     */
    fun clear() {
        Log.e(logTag, "eventbus-unregister:${this::class.java.simpleName}")
        EventBus.getDefault().unregister(this)
        activity = null
    }

    /**
     * Delivered on the main thread. Events with an empty code, or with a position naming another
     * class, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        Log.e(logTag, "绑定微信成功--simpleName:${this::class.java.simpleName}")
        event?.let {
            if (!TextUtils.isEmpty(it.code) && TextUtils.equals(javaClass.simpleName, it.position)) {
                bindWechatWithCode(it.code!!)
            }
        }
    }

    /**
     * Reacts only when onVerifyPhoneFail set authPosition to this class's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        Log.e(logTag, "认证成功--authPosition:${authPosition}")
        event?.let {
            if (authPosition == javaClass.simpleName) {
                onPhoneVerified()
            }
        }
    }


    /**
     * Shared by the server auth path and the SMS path: clears is_verify_phone, reports code 8 and
     * re-enters by withdrawMode.
     */
    fun onPhoneVerified(){
        if (txInfoBean != null) {
            txInfoBean?.is_verify_phone = false
            resultCallback.invoke(8, null)
            if (withdrawMode == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

}
