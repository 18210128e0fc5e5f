/*
 * Runs a withdraw flow: attachActivity has to be called first, because it registers the view model
 * on EventBus and builds the WeChat, Alipay and auth helpers that every later request goes
 * through; before that, those calls quietly do nothing. The helpers report back through the
 * LoginView, LoginCallback and WithdrawListener methods, which post to LiveData for the screen to
 * observe. requestPermission gets a phone permission or a YiDun token pair for submitAuth, and
 * startCaptcha shows a YiDun captcha whose outcome goes to the auth helper. Some LiveData carry
 * values of different types, so observers must check what they receive.
 */
package com.ralrolio.common_business.redenveloprain.viewmodel

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.ralrolio.common_business.redenveloprain.auth.AuthHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.RouteUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.Captcha.CloseType
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.AlipayAuthHelper
import unnamed.AppLog
import unnamed.LoginCallback
import unnamed.LoginView
import unnamed.WechatBindHelper
import unnamed.WithdrawListener
import unnamed.YiDunAuthHelper

/**
 *    desc   : 提现功能 ViewModel
 */
open class RedWithdrawBaseViewModel : BaseViewModel(), LoginView,
    LoginCallback, WithdrawListener<Any> {
    var wechatHelper: WechatBindHelper? = null
        private set
    private var captchaListener: CaptchaListener? = null
    private var captchaId: String? = null
    var verifyCallback: VerifyCallback? = null
        private set

    /**
     * authHelper
     * -->封装各种授权逻辑
     */
    var authHelper: AuthHelper? = null
        private set

    /** Alipay sign-in and bind for this page. */
    private var alipayHelper: AlipayAuthHelper? = null
    /**
     * Gets a WechatBean on bind success and a String message on bind failure.
     */
    val wechatData = MutableLiveData<Any>()
    /**
     * Gets a token String from onTokenSuccess or the Int 200 from onCodeSuccess.
     */
    val codeData = MutableLiveData<Any>()
    /**
     * Gets request failures as RequestFailModel and also every withdraw result, so observers tell
     * them apart by type.
     */
    val errorData = MutableLiveData<Any>()
    /**
     * Gets [token, accessCode] when both are non-empty, otherwise an empty list.
     */
    val permissionData = MutableLiveData<List<String>>()
    val extraData = MutableLiveData<Any>()
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Passed to Activity.requestPermissions; the grant result goes to the activity, not here, so
     * the activity has to match this code.
     */
    open val requestCode = 1000

    private val TAG = "WithdrawViewModel"

    /**
     * A null bean makes the !! throw instead of posting.
     */
    override fun onWechatBindSuccess(bean: WechatBean?) {
        wechatData.value = bean!!
    }

    /**
     * 初始化方法
     *
     * @param activity
     */
    fun attachActivity(activity: Activity) {
        // The guard keeps EventBus from throwing when attachActivity runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each call to attachActivity replaces the helpers with new ones bound to the given activity.
        wechatHelper = WechatBindHelper(activity, this)
        alipayHelper = AlipayAuthHelper(activity, this)
        authHelper = AuthHelper(activity, this)
        initYiDunAuth(activity)
    }

    /**
     * attachActivity registered this view model, so the bus lets go of it (and its helpers' activity) here.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 发送验证码
     *
     * @param withdrawId
     */
    fun sendVerifyCode(withdrawId: Int) {
        // Takes a number that is sent on as a String, for example 12 becomes "12".
        wechatHelper?.sendVerifyCode(withdrawId.toString())
    }

    override fun onTokenSuccess(token: String?) {
        codeData.value = token!!
    }

    /**
     * 提交提现
     *
     * @param money
     * @param withdraw_id
     * @param type
     * @param prepay
     * @param pay_type
     */
    fun submitWithdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        authHelper?.withdraw(money, withdraw_id, type, prepay, pay_type)
    }

    /**
     * 通用失败回调
     *
     * @param msg
     * @param code
     */
    override fun onRequestFail(msg: String?, code: Int) {
        // Wraps the code and message so one observer on errorData gets both.
        val model = RequestFailModel()
        model.code = code
        model.errMsg = msg!!
        errorData.value = model
    }

    /**
     * 初始化易盾认证
     *
     * @param activity
     */
    fun initYiDunAuth(activity: Activity) {
        // Once YiDun init calls back, the SMS auth screen opens; subclasses can change the screen
        // because openMessageAuth is open.
        YiDunAuthHelper.getInstance().initAuth(activity) {
            openMessageAuth(activity)
        }
    }

    override fun onWithdrawResult(result: Any?, status: Int) {
        // Only a WithdrawResult gets the status written in; other result types are posted as they
        // are.
        if (result is WithdrawResult) {
            result.status = status
        }
        errorData.value = result!!
    }

    fun dismissLoading() {
        // Closes only the loading state held by the Alipay helper.
        alipayHelper?.dismiss()
    }

    /**
     * 启动短信认证界面
     *
     * @param activity
     */
    open fun openMessageAuth(activity: Activity) {
        Log.e("RedWithdraw", "开启了界面-red--")
        // Sends the runtime class name, so a subclass instance sends its own name, not
        // RedWithdrawBaseViewModel.
        val bundle = bundleOf("position" to javaClass.simpleName)
        RouteUtils.navigate("/b_walk_feed/MessageAuthActivity", bundle)
    }

    /**
     * 申请手机权限
     *
     * @param activity
     */
    fun requestPermission(activity: Activity) {
        val toRequestList: MutableList<String> = ArrayList()
        // API 30 (R) and newer need READ_PHONE_NUMBERS; older versions check READ_PHONE_STATE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_NUMBERS else Manifest.permission.READ_PHONE_STATE
        // If the permission check throws, the list stays empty and the flow goes on to fetch a
        // token as if the permission had been granted.
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                toRequestList.add(permission)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // An empty list means the permission is already held, so a token is fetched right away
        // instead of asking.
        if (toRequestList.size == 0) {
            YiDunAuthHelper.getInstance().getToken { token: String, accessCode: String ->
                val list = ArrayList<String>()
                // If either part is empty, for example token "abc" with accessCode "", an empty
                // list is posted so the observer still gets an answer.
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    list.add(token)
                    list.add(accessCode)
                    permissionData.value = list
                } else {
                    permissionData.value = list
                }
            }
        } else {
            Log.e("RedWithdraw", "请求授权:----$activity")
            // Needs API 23 or newer.
            activity.requestPermissions(toRequestList.toTypedArray(), requestCode)
        }
    }

    /**
     * 提交认证
     *
     * @param token
     * @param accessToken
     */
    fun submitAuth(token: String, accessToken: String) {
        authHelper?.authenticate(token, accessToken)
    }

    /**
     * 启动 YiDunCaptcha 界面
     *
     * @param activity
     * @param captchaId
     * @param modeType
     */
    fun startCaptcha(activity: Activity, captchaId: String?, modeType: String?) {
        AppConfig.setShowingCaptcha(true)
        // Kept in a field so the shared listener sends the id of the latest call to verify.
        this.captchaId = captchaId
        // The listener is built once per view model and reused on later calls; it reads the
        // captchaId of the current call from the field above.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: CloseType) {
                    // A user close and a loading close both cancel the callback and post true to
                    // loadingData; a close after success only logs, because onValidate has already
                    // handled it.
                    if (closeType == CloseType.USER_CLOSE) //用户关闭验证码
                    {
                        verifyCallback?.onCancel()
                        loadingData.value = true
                        AppLog.log(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == CloseType.VERIFY_SUCCESS_CLOSE) //验证通过后，流程自动关闭
                    {
                        AppLog.log(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == CloseType.TIP_CLOSE) { // loading 类型
                        AppLog.log(TAG, "YiDunVerify onClose loading关闭")
                        verifyCallback?.onCancel()
                        loadingData.value = true
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    AppLog.log(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(
                        TAG, "YiDunVerify result = " + result + " validate = "
                            + validate + " msg = " + msg
                    )
                    // A non-empty validate string goes to verify together with the stored
                    // captchaId; an empty one cancels the auth flow.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(TAG, "YiDunVerify 验证成功 ")
                        authHelper?.verify(validate, this@RedWithdrawBaseViewModel.captchaId)
                    } else {
                        AppLog.log(TAG, "YiDunVerify 验证失败 ")
                        authHelper?.cancel()
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(captchaId)) {
            // Any other modeType, null included, picks the intelligent no-sense mode.
            val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == modeType
            AppLog.log(
                TAG, "YiDunVerify captchaId = " + captchaId
                    + " isModeCaptcha = " + isModeCaptcha
            )
            val configuration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug())
                .build(activity)
            // The single Captcha instance is set up again with the new configuration on every call
            // before validate runs.
            val captcha = Captcha.getInstance()
            captcha.init(configuration).validate()
        }
    }

    override fun onWechatBindFailed(message: String?) {
        // A null message makes the !! throw.
        wechatData.value = message!!
    }

    override fun onCodeSuccess() {
        // 200 is posted to codeData to tell a successful code send apart from a token String.
        codeData.value = 200
    }

    /**
     * onCancel is called when the captcha is closed without being verified.
     */
    interface VerifyCallback {
        fun onCancel()
    }
}
