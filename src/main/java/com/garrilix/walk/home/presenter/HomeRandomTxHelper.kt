/*
 * Runs a home-screen random withdraw as one shared singleton. A dialog leads to an account dialog
 * and then a reward ad, and once the ad finishes, verifyAndWithdraw checks Alipay binding and
 * phone verification before asking the shared view model to withdraw. Replies come back through
 * several routes: LiveData observers tied to the fragment's view lifecycle or to the activity,
 * EventBus events, and LoginCallback methods, and each of them leads back into verifyAndWithdraw.
 * The withdraw takes two requests: the first reply sets hasReceivedResult and may start a captcha,
 * and the second reply shows the success dialog. The host must first call
 * registerPermissionLaunchers, then showRandomTxDialog for each flow, and unregisterEventBus when
 * done.
 */
package com.garrilix.walk.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouteUtils
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.CalendarSwitchHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.AlipayAuthHelper
import unnamed.AppLog
import unnamed.LoginCallback
import unnamed.NoArgSingletonHolder
import unnamed.RewardContinueCallback
import unnamed.YiDunAuthHelper

/**
 * Built only through the companion holder, so every caller shares the same host references, flags
 * and callback.
 */
class HomeRandomTxHelper private constructor() : LoginCallback {

    /**
     * Host activity, compared in showRandomTxDialog to decide whether the Alipay helper, YiDun
     * auth and observers must be rebuilt.
     */
    private var activity: FragmentActivity? by KWeakReference()

    private var fragment: Fragment? by KWeakReference()

    private var randomTxDialog: BasePopupView? by KWeakReference()
    /**
     * Receives 1 when the user declines, closes or fails a step, and 2 once the second withdraw
     * reply succeeds.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private val TAG = HomeRandomTxHelper::class.java.simpleName

    private var lifecycleOwner: LifecycleOwner? by KWeakReference()
    /**
     * Its flags (isBind_zfb, is_verify_phone, is_verify_captcha) are changed in place as each step
     * passes, which lets verifyAndWithdraw move past finished steps.
     */
    private var mainHeaderTask: MainHeaderTaskBean? = null
    private var withdrawSuccessShown = false
    private var captchaListener: CaptchaListener? = null
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var alipayBindHelper: AlipayAuthHelper? = null
    private var bindPayTypeDialog: BasePopupView? = null

    // Set once the first random withdraw result has arrived; the second result completes the flow
    private var hasReceivedResult = false
    /**
     * True while showRandomTxDialog swaps hosts; observing a LiveData that already holds a value
     * replays it to a started owner, and the observers ignore that replay while this is set.
     */
    private var switching = false

    /**
     * Moves all four observers to the new owner, so the old owner stops getting results and none
     * arrive twice; the fragment's view lifecycle is used before the activity.
     */
    private fun initObserver() {
        lifecycleOwner?.let { oldOwner ->
            vm.getRandomTxResult().removeObservers(oldOwner)
            vm.getPhoneAuthState().removeObservers(oldOwner)
            vm.getVerifyResult().removeObservers(oldOwner)
            vm.getVerifyErrorResult().removeObservers(oldOwner)
        }

        lifecycleOwner = fragment?.viewLifecycleOwner ?: activity
        val owner = lifecycleOwner ?: return

        vm.getRandomTxResult().observe(owner) {
            onRandomTxResult(it)
        }

        vm.getPhoneAuthState().observe(owner) {
            onPhoneVerified(it)
        }

        vm.getVerifyResult().observe(owner) {
            onYiDunVerifySuccess(it)
        }

        vm.getVerifyErrorResult().observe(owner) {
            onYiDunVerifyError(it)
        }
    }

    /**
     * A failed check does not resume the withdraw; it only re-initialises YiDun auth, so the user
     * must start again.
     */
    private fun onPhoneVerified(verified: Boolean) {
        if (switching) return
        if (activity?.isDestroyed == true) return

        if (verified) {
            mainHeaderTask?.is_verify_phone = false
            ToastHelper.showToast("手机号认证成功")
            verifyAndWithdraw(false)
        } else {
            YiDunAuthHelper.getInstance().initAuth(activity!!) {}
        }
    }

    /**
     * isInit is true only when the activity changed; a fragment-only change keeps the existing
     * Alipay helper and just re-observes.
     */
    private fun startVerification(isInit: Boolean?) {
        // AlipayAuthHelper is bound to the activity, so it is rebuilt only when the activity changes.
        if (isInit == true) {
            alipayBindHelper = AlipayAuthHelper(activity, this)
            initYiDunAuth()
        }
        initObserver()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Null token or access code is passed on as an empty string.
     */
    fun onVerifyTokenValid(token: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        vm.requestYiDunPhoneAuth(token ?: "", accessCode ?: "")
    }

    /**
     * Falls back to the SMS screen; the "position" extra is the value onUserVerityEvent checks
     * before it resumes the withdraw.
     */
    fun onVerifyTokenInvalid(token: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        openMessageAuth()
    }

    private fun openMessageAuth() {
        val bundle = Bundle()
        bundle.putString("position", "HomeRandomTxHelper")
        RouteUtils.navigate("/b_walk_feed/MessageAuthActivity", bundle)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermission() {
        // On API 30 and higher the phone-number permission is needed, below that READ_PHONE_STATE;
        // if already granted, or if the check throws, the token is fetched at once.
        val permissions = mutableListOf<String>()
        if (activity == null) return
        val needPermission =
            if (Build.VERSION.SDK_INT >= 30) Manifest.permission.READ_PHONE_NUMBERS
            else Manifest.permission.READ_PHONE_STATE
        try {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    needPermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(needPermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (permissions.isEmpty()) {
            YiDunAuthHelper.getInstance().getToken { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    onVerifyTokenValid(token, accessCode)
                } else {
                    onVerifyTokenInvalid(token, accessCode)
                }
            }
            return
        }

        // Picks the launcher the same way registerPermissionLaunchers registered it; if that
        // launcher was never registered, the safe call does nothing.
        if (fragment == null) {
            activityPermissionLauncher?.launch(permissions.toTypedArray())
        } else {
            fragmentPermissionLauncher?.launch(permissions.toTypedArray())
        }
    }

    /**
     * The server accepted the captcha, so the captcha flag is cleared and the flow resumes with
     * isVerify false, which sends the second withdraw request directly.
     */
    private fun onYiDunVerifySuccess(result: YiDunVerifyBean.Result?) {
        if (switching) return
        if (activity?.isDestroyed == true) return
        result ?: return
        mainHeaderTask?.is_verify_captcha = false
        verifyAndWithdraw(false)
    }

    /**
     * Destroys the captcha only when the server marks it as timed out, and shows the server's
     * text; resultCallback is not called here.
     */
    private fun onYiDunVerifyError(result: YiDunVerifyErrorBean.Result?) {
        if (switching) return
        if (activity?.isDestroyed == true) return
        result ?: return
        if (result.captcha_verify_out == true) {
            try {
                Captcha.getInstance().destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(result.captcha_verify_out_text)) {
            ToastHelper.showToast(result.captcha_verify_out_text ?: "")
        }
    }

    /**
     * The grant map is ignored, so a token is requested even when permission was denied, and the
     * invalid-token path then falls back to SMS.
     */
    private fun onActivityPermissionResult(permissions: Map<String, Boolean>) {
        YiDunAuthHelper.getInstance().getToken { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                onVerifyTokenValid(token, accessCode)
            } else {
                onVerifyTokenInvalid(token, accessCode)
            }
        }
    }

    /**
     * Same as the activity variant, for launchers registered on a fragment.
     */
    private fun onFragmentPermissionResult(permissions: Map<String, Boolean>) {
        YiDunAuthHelper.getInstance().getToken { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                onVerifyTokenValid(token, accessCode)
            } else {
                onVerifyTokenInvalid(token, accessCode)
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        YiDunAuthHelper.getInstance().initAuth(activity!!) {}
    }

    /**
     * Steps run in a fixed order: Alipay binding, then phone verification, then withdraw. isVerify
     * is true only after the first withdraw reply, so only that call can start a captcha.
     */
    private fun verifyAndWithdraw(isVerify: Boolean) {
        val task = mainHeaderTask ?: return
        if (!task.isBind_zfb) {
            val act = activity ?: return
            // Declining the bind reports 1 to the caller. Accepting starts binding, which
            // continues in onBindAlipaySuccess or onBindAlipayFailed.
            bindPayTypeDialog = BindPayTypeDialog.show(act) {
                bindPayTypeDialog?.dismiss()
                if (it) {
                    alipayBindHelper?.bindZfb()
                } else {
                    resultCallback?.invoke(1)
                }
            }
            return
        }

        if (task.is_verify_phone) {
            requestPermissionsIfAlive()
            return
        }

        withdraw(isVerify)
    }

    /**
     * Blocks the permission request only when the activity is known to be destroyed; a null
     * activity still gets through.
     */
    private fun requestPermissionsIfAlive() {
        if (activity?.isDestroyed == true) return
        requestPhonePermission()
    }

    /**
     * Marks a captcha as showing, and builds the listener once and reuses it. onValidate passes
     * the token to the view model, whose reply comes back through the verify observers.
     */
    private fun startCaptcha() {
        AppConfig.setShowingCaptcha(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    // Any close other than a successful verify ends the flow with 1.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        resultCallback?.invoke(1)
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        AppLog.log(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(TAG, "YiDunVerify 验证成功 ")
                        if (mainHeaderTask != null) {
                            vm.requestYiDunVerify(validate, mainHeaderTask?.captcha_id ?: "")
                        }
                    } else {
                        AppLog.log(TAG, "YiDunVerify 验证失败 ")
                        vm.reportYiDunVerifyError()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(
                        TAG,
                        "YiDunVerify code = $code msg = $msg"
                    )
                }

                override fun onReady() {
                    AppLog.log(TAG, "YiDunVerify onReady")
                }
            }
        }

        // No captcha starts without a captcha_id. verify_mode must equal the string form of
        // MODE_CAPTCHA to pick that mode; any other value picks the no-sense mode, with a 10000 ms
        // timeout.
        if (mainHeaderTask != null) {
            if (!TextUtils.isEmpty(mainHeaderTask!!.captcha_id)) {
                val captchaId = mainHeaderTask?.captcha_id
                val isModeCaptcha =
                    (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString()
                            == mainHeaderTask?.verify_mode)
                AppLog.log(
                    TAG,
                    "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
                )
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(
                        if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else
                            CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                    )
                    .listener(captchaListener)
                    .timeout(10000)
                    .debug(AppConfig.isDebug())
                    .build(activity)
                Captcha.getInstance().init(configuration).validate()
            }
        }
    }

    /**
     * The last argument marks the request phase. On the first call hasReceivedResult is false, so
     * it sends "1"; after the first reply it sends "2". A null withdraw_id becomes the text
     * "null", and a missing money becomes "0.0".
     */
    private fun withdraw(isVerify: Boolean) {
        if (isVerify && mainHeaderTask?.is_verify_captcha == true) {
            startCaptcha()
        } else {
            val money = mainHeaderTask?.money ?: "0.0"
            vm.requestRandomTx(
                mainHeaderTask?.type ?: "",
                money,
                mainHeaderTask?.withdraw_id.toString(),
                "2",
                if (hasReceivedResult) "2" else "1"
            )
        }
    }

    /**
     * The presenter is created once and then reused. The 5000 and the key (1082 from
     * showRandomTxDialog) are the type and code that onContinueEvent checks before it resumes.
     */
    private fun loadRewardAd(key: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.create(activity!!)
        }
        AppConfig.setAdScene(0)

        val builder = AdRequest(activity!!, 5000)
        builder.setParams(key, "", "")
        builder.setListener(null)
        adPresenter?.showAd(activity!!, builder.build(), RewardContinueCallback(builder))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // Drops the event if the activity is gone, finishing or destroyed, so no dialog opens on a
        // dead host.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) return
        event ?: return
        // Reward ad (type 5000) finished for the random withdraw (code 1082)
        if (event.type == 5000 && event.code == 1082) {
            verifyAndWithdraw(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed == true) return
        // Only the SMS screen started by openMessageAuth is handled; the phone flag is cleared so
        // verifyAndWithdraw goes on to the withdraw.
        if (event?.position == "HomeRandomTxHelper") {
            mainHeaderTask?.is_verify_phone = false
            verifyAndWithdraw(false)
        }
    }

    /**
     * For example, if the first reply is non-null, hasReceivedResult becomes true and
     * verifyAndWithdraw(true) runs a captcha or a second request. If that second reply is
     * non-null, the dialog closes and 2 is reported. A null reply at either stage reports 1, and a
     * null first reply also leaves the flag false.
     */
    private fun onRandomTxResult(result: RandomTxResultBean?) {
        if (switching) return
        if (activity?.isDestroyed == true) return
        if (!hasReceivedResult) {
            hasReceivedResult = result != null
            if (result != null) {
                verifyAndWithdraw(true)
            } else {
                resultCallback?.invoke(1)
            }
        } else {
            if (result != null) {
                randomTxDialog?.dismiss()
                resultCallback?.invoke(2)
                showWithdrawSuccessDialog(result)
            } else {
                resultCallback?.invoke(1)
            }
        }
    }

    /**
     * Copies the reply into WithdrawResult by a Gson round trip, matching fields by JSON name; if
     * that throws, an empty WithdrawResult is shown. payType falls back to 2.
     */
    private fun showWithdrawSuccessDialog(result: RandomTxResultBean?) {
        var bean = WithdrawResult()
        try {
            val gson = Gson()
            bean = gson.fromJson(gson.toJson(result), WithdrawResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bean.withdrawType = 1
        bean.btnType = 4

        NewTwoWithdrawSuccessDialog.show(
            activity!!,
            bean.money, bean.withdrawType, bean.btnType, bean.payType ?: 2
        ) {
            // Closing the dialog reports 1; confirming sets a sign-in calendar reminder instead of
            // reporting.
            if (!it) {
                resultCallback?.invoke(1)
            } else {
                withdrawSuccessShown = it
                CalendarSwitchHelper().setCalendarReminder(SignInHelper.CALENDAR_SIGNIN_REQUEST_CODE, activity!!, fragment, true)
            }
        }
    }

    /**
     * Stops EventBus delivery; startVerification registers again when the host changes.
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sets isBind_zfb so that the next verifyAndWithdraw skips the bind dialog.
     */
    override fun onBindAlipaySuccess() {
        if (activity?.isDestroyed == true) return
        ToastHelper.showToast("绑定支付宝成功")
        mainHeaderTask?.isBind_zfb = true
        verifyAndWithdraw(false)
    }

    /**
     * Shows the bind dialog again, so the user can retry or decline, which reports 1.
     */
    override fun onBindAlipayFailed(err: String?) {
        if (activity?.isDestroyed == true) return
        bindPayTypeDialog?.show()
        ToastHelper.showToast("绑定支付宝失败")
    }

    /**
     * Registers only the launcher that matches the host kind. Activity Result registration must
     * happen before the host reaches STARTED, and the fragment argument should match the one later
     * given to showRandomTxDialog.
     */
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(activity: FragmentActivity, fragment: Fragment?) {
        if (fragment == null) {
            activityPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                onActivityPermissionResult(permissions)
            }
        } else {
            fragmentPermissionLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                onFragmentPermissionResult(permissions)
            }
        }
    }

    /**
     * Host fields and resultCallback change only when the activity or fragment changes; on the
     * same host the earlier callback stays in use.
     */
    fun showRandomTxDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        bean: MainHeaderTaskBean?,
        callback: ((Int) -> Unit)?
    ) {
        activity ?: return
        bean ?: return
        switching = true
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            resultCallback = callback
            startVerification(isInit = true)
        } else if (fragment != this.fragment) {
            this.fragment = fragment
            resultCallback = callback
            startVerification(false)
        }
        switching = false

        // Per-flow state is reset only after switching is cleared, so each new dialog starts at
        // phase one.
        mainHeaderTask = bean
        hasReceivedResult = false
        // Choice 1 opens the account dialog, which leads to the reward ad under code 1082; any
        // other choice reports 1.
        randomTxDialog = HomeRandomTxDialog.show(activity, bean.money) {
            if (it == 1) {
                EnterAccountDialog.show(this@HomeRandomTxHelper.activity!!, mainHeaderTask?.money.toString()) {
                    loadRewardAd(1082)
                }
            } else {
                resultCallback?.invoke(1)
            }
        }
    }

    /**
     * The view model is created lazily, once, and its LiveData is shared by every flow the
     * singleton runs.
     */
    companion object : NoArgSingletonHolder<HomeRandomTxHelper>(::HomeRandomTxHelper) {
        private val vm by lazy { HomeRandomTxViewModel() }
    }
}
