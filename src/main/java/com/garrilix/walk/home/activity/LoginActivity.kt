/*
 * Drives a login screen that offers Alipay, WeChat and a skip button, and sends the user to
 * HomeActivity once a login succeeds, fails or is skipped. WeChat taps go to LoginPresenter and
 * Alipay taps go to AlipayAuthHelper, and both report back through the LoginView and LoginCallback
 * overrides. A WeChat authorization code arrives separately as a BindWXEvent on EventBus and is
 * handed to the presenter. After an Alipay login that passes the RTA check, the view model's
 * withdraw-result LiveData decides the jump instead. Each of these jumps waits for the resumed
 * state, using two pending flags that onResume consumes.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.garrilix.walk.home.presenter.LoginPresenter
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfig
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.LoginCallback
import unnamed.LoginView
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.onClick

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * instead of by class.
 */
@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(), LoginView, LoginCallback {

    /**
     * loginPresenter and alipayLoginHelper are created at the end of initView, so the null-safe
     * calls in the click handlers do nothing if a tap arrives before then.
     */
    private var loginPresenter: LoginPresenter? = null
    private var alipayLoginHelper: AlipayAuthHelper? = null
    /**
     * Read once when the activity is constructed; checkRtaEligible and several handlers read
     * AppConfigHolder.appConfigBean again at call time instead of using this field.
     */
    private val appConfig = AppConfigHolder.appConfigBean
    private var withdrawSuccessShown = false

    /**
     * Cleared in both onPause and onStop. After a successful login or a withdraw result,
     * jumpToHome runs at once only while this is true; otherwise a pending flag defers the jump
     * to onResume.
     */
    private var resumed = false
    /**
     * Set when a login success arrives while the activity is not resumed; onResume then jumps home
     * and clears it. Each login tap resets it, so a flag left by an earlier attempt cannot fire.
     */
    private var pendingJump = false
    /**
     * Same deferral for the withdraw-result path; onResume looks at it only when pendingJump is
     * false, so one resume triggers at most one jump.
     */
    private var pendingWithdrawJump = false

    /**
     * Mirrors cbProtocol; both login buttons refuse to start while the protocol row is required
     * and this is false.
     */
    private var protocolChecked = false

    override fun layoutId(): Int = R.layout.activity_login

    override fun createObserver() {
        // Observed with this activity as lifecycle owner, so results are delivered only while it
        // is at least started.
        mViewModel.getTargetWithdrawResult().observe(this, ::onWithdrawResult)
    }

    /**
     * Runs whether or not the request returned data: a null bean skips the toast and tracking but
     * still leads to the home jump. A bean whose money is null shows 0.00 in the toast.
     */
    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (isDestroyed) return
        if (bean != null) {
            setWithdrawSuccessShown(false)
            EventTracker.instance.trackEvent(AppConfig, "loginpage-withdraw-success")

            // Marking the RTA withdraw as done makes checkRtaEligible false from here on, so later
            // events from this screen use the non-RTA names.
            AppConfigHolder.appConfigBean.run {
                setRta_is_tx(true)
            }
            ToastHelper.showToast("支付宝成功打款${bean.money ?: "0.00"}元", false)
        }
        pendingWithdrawJump = true
        if (resumed) {
            jumpToHome()
            pendingWithdrawJump = false
        }
    }

    /**
     * True only when the user is an RTA target, the RTA withdraw has not happened yet and the
     * Alipay RTA switch is on; it is evaluated fresh on every call.
     */
    private fun checkRtaEligible(): Boolean = AppConfigHolder.appConfigBean.run {
        isIs_rta_target() && !isRta_is_tx() && isZfb_rta_switch()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Start with no deferred jump; only a later login or withdraw result sets these.
        pendingJump = false
        pendingWithdrawJump = false

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ADHelper.showFeedAdSmall(
            this, mDatabind.adContainer, AdConfig(
                posName = "登录页底部"
            )
        )
        setupStatusBar()
        setupClickListeners()
        bindUserData()
        loginPresenter = LoginPresenter(this, this)
        alipayLoginHelper = AlipayAuthHelper(this, this)
    }

    private fun bindUserData() {
        // A missing value and the string "0" both become 0.00. For example, 1.5 stays 1.5 and is
        // shown as 1.5元.
        val money = (appConfig.userData?.new_money_text ?: "0.00").let {
            if (TextUtils.equals(it, "0")) "0.00" else it
        }
        val amountText = SpannableString("${money}元").apply {
            // Only the last character, the appended unit, is sized; the true argument makes the 20
            // a dip value.
            setSpan(AbsoluteSizeSpan(20, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mDatabind.tvMoney.text = amountText
        mDatabind.tvRedDesc.text = appConfig.userData?.nuser_red_desc_text
        mDatabind.tvRedJb.text = appConfig.userData?.nuser_red_jb
        mDatabind.tvBtnJump.visibility = if (appConfig.isJump_zfb_login()) View.VISIBLE else View.GONE
        val loginAnim = AnimationUtils.loadAnimation(this,
            if (checkRtaEligible()) R.anim.anim_login_badge_one_yuan else R.anim.anim_login_badge)
        // When eligible, the end margin is half the width of the promo text plus 30dp. For
        // example, 200px of text with dp(30)=90px gives a 190px margin. Otherwise the margin is a
        // fixed 50dp.
        val textWidth = if (checkRtaEligible()) {
            mDatabind.loginButton.paint.measureText("登录即得${AppConfigHolder.appConfigBean.rta_money}元现金打款")
        } else {
            0f
        }
        val lp = mDatabind.loginButton.layoutParams as ConstraintLayout.LayoutParams
        lp.marginEnd = if (checkRtaEligible()) {
            (textWidth / 2 + DensityUtils.dp(30)).toInt()
        } else {
            DensityUtils.dp(50)
        }
        mDatabind.loginButton.layoutParams = lp
        mDatabind.loginButton.text = appConfig.userData.login_btn_jb
        mDatabind.loginButton.animation = loginAnim
        mDatabind.llProtocol.visibility = if (AppConfig.isProtocolRequired()) View.VISIBLE else View.GONE
        setupAgreementText()
    }

    private fun setupStatusBar() {
        StatusBarUtils.setStatusBarPadding(
            mDatabind.flStatusBar,
            StatusBarHelper.getStatusBarHeight(this)
        )
    }

    private fun setupClickListeners() {
        // Both login handlers reset pendingJump, mark logging in and record the tap before the
        // protocol check, so a refused tap is still tracked. RTA-eligible users get the cdyb event
        // names.
        mDatabind.dctvAlipayLogin.onClick {
            pendingJump = false
            AppConfig.setLoggingIn(true)
            if (!checkRtaEligible()) {
                EventTracker.instance.trackEvent(AppConfig, "4_zfbdl_button")
            } else {
                EventTracker.instance.trackEvent(AppConfig, "10_cdyb_mdsj")
            }
            if (AppConfig.isProtocolRequired() && !protocolChecked) {
                ToastHelper.showToast("请先勾选同意协议")
                return@onClick
            }
            alipayLoginHelper?.signInWithAlipay()
        }

        mDatabind.sclWechatLogin.onClick {
            pendingJump = false
            AppConfig.setLoggingIn(true)
            if (!checkRtaEligible()) {
                EventTracker.instance.trackEvent(AppConfig, "3_wxdl_button")
            } else {
                EventTracker.instance.trackEvent(AppConfig, "9_cdyb_mdsj")
            }
            if (AppConfig.isProtocolRequired() && !protocolChecked) {
                ToastHelper.showToast("请先勾选同意协议")
                return@onClick
            }
            loginPresenter?.startWechatLogin(LoginPositions.WECHAT.toString())
        }

        // Skipping leaves without a login and without the protocol check.
        mDatabind.tvBtnJump.onClick {
            if (!checkRtaEligible()) {
                EventTracker.instance.trackEvent(AppConfig, "2_djtg_button")
            } else {
                EventTracker.instance.trackEvent(AppConfig, "8_cdyb_mdsj")
            }
            jumpToHome()
        }

        mDatabind.cbProtocol.setOnCheckedChangeListener { _, isChecked ->
            protocolChecked = isChecked
        }
    }

    /**
     * Styles two fixed character ranges of the agreement string, 7 until 13 and the last six
     * characters. Each range gets the accent colour, bold type and a click that calls
     * showAgreement with type 1 or 2. The offsets are fixed, so editing the string resource needs
     * matching ranges.
     */
    private fun setupAgreementText() {
        val text = getString(R.string.login_agree_protocol)
        val spannable = SpannableString(text)
        val start1 = 7
        val end1 = 13
        val start2 = text.length - 6
        val end2 = text.length

        fun applySpan(start: Int, end: Int, type: Int) {
            val color = ForegroundColorSpan(getColor(R.color.colorSecondaryAccent))
            val style = StyleSpan(Typeface.BOLD)
            val clickable = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showAgreement(type)
                }

                // Overrides the default link look, keeping the accent colour and dropping the
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.colorSecondaryAccent)
                    ds.isUnderlineText = false
                }
            }
            spannable.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        applySpan(start1, end1, 1)
        applySpan(start2, end2, 2)

        mDatabind.tvAgreement.apply {
            // ClickableSpan only receives taps with LinkMovementMethod; the transparent highlight
            // hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannable)
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Type 1 opens protocol_url and any other type opens conceal_url, each falling back to a
     * built-in address when empty. The same type picks the page title.
     */
    private fun showAgreement(type: Int) {
        if (isDestroyed) return
        val appConfig = AppConfigHolder.appConfigBean
        val url = when (type) {
            1 -> if (TextUtils.isEmpty(appConfig.protocol_url)) "https://agreements.example/xieyi/sdyonghu/index.html?id=720" else appConfig.protocol_url
            else -> if (TextUtils.isEmpty(appConfig.conceal_url)) "https://agreements.example/xieyi/yinsi/index.html?id=720" else appConfig.conceal_url
        }
        startActivity(
            Intent(this, WebViewActivity::class.java).putExtras(
                bundleOf(
                    "Url" to url,
                    "Title" to if (type == 1) "用户协议" else "隐私政策",
                    "Task" to "Login",
                    "isShowClose" to false
                )
            )
        )
    }

    /**
     * Runs at most one deferred jump, giving the login jump priority over the withdraw jump and
     * clearing only the flag it used. Every resume then logs the page event and marks logging in
     * again.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingJump) {
            jumpToHome()
            pendingJump = false
        } else if (pendingWithdrawJump) {
            jumpToHome()
            pendingWithdrawJump = false
        }
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        AppConfig.setLoggingIn(true)
        if (!checkRtaEligible()) {
            EventTracker.instance.trackEvent(AppConfig, "1_xrhbdl_page")
        } else {
            EventTracker.instance.trackEvent(AppConfig, "7_cdyb_mdsj")
        }

        // While the WeChat group is hidden, each resume posts a show after 3000 ms on the root
        // view; several resumes inside that window post several callbacks.
        if (mDatabind.gpWechatLogin.visibility == View.GONE) {
            mDatabind.root.postDelayed({
                showWechatLoginGroup()
            }, 3000)
        }
    }

    private fun setWithdrawSuccessShown(shown: Boolean) {
        if (shown != withdrawSuccessShown) {
            withdrawSuccessShown = shown
        }
    }

    private fun showWechatLoginGroup() {
        mDatabind.gpWechatLogin.visible()
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Zero animations make the switch instant, and finish removes this screen so going back from
     * home does not return here.
     */
    private fun jumpToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Back and home are treated as skipping login: both go to HomeActivity and consume the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> {
                jumpToHome()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Delivered on the main thread. Events are ignored until the presenter exists, or when the
     * event or its code is empty. Only a position equal to the WECHAT string, the same one passed
     * to startWechatLogin, is forwarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isDestroyed) return
        if (loginPresenter == null || event == null || TextUtils.isEmpty(event.code)) return
        if (TextUtils.equals(event.position, "" + LoginPositions.WECHAT)) {
            loginPresenter?.loginWithCode(event.code)
        }
    }

    /**
     * Publishes the login state through appViewModel, then jumps at once if resumed or leaves
     * pendingJump for onResume.
     */
    override fun onWechatLoginSuccess(data: WechatBean?) {
        if (isDestroyed) return
        ToastHelper.showToast("登录成功")
        appViewModel.loginStateEvent.value = true
        if (!checkRtaEligible()) {
            EventTracker.instance.trackEvent(AppConfig, "5_wxdlcg_button")
        } else {
            EventTracker.instance.trackEvent(AppConfig, "11_cdyb_mdsj")
        }
        pendingJump = true
        if (resumed) {
            jumpToHome()
            pendingJump = false
        }
    }

    /**
     * Both failure callbacks clear the pending flag and the logging-in state, then still go home.
     */
    override fun onLoginFailed(message: String?) {
        if (isDestroyed) return
        pendingJump = false
        AppConfig.setLoggingIn(false)
        ToastHelper.showToast("登录失败")
        jumpToHome()
    }

    override fun onLoginError(message: String?) {
        if (isDestroyed) return
        pendingJump = false
        AppConfig.setLoggingIn(false)
        ToastHelper.showToast("登录失败")
        jumpToHome()
    }

    /**
     * In the RTA branch the jump is left to onWithdrawResult through the view model request;
     * otherwise the same deferral as for WeChat applies.
     */
    override fun onAlipayLoginSuccess() {
        if (isDestroyed) return
        AppConfigHolder.appConfigBean.setIs_show_zfb_sign_in(false)
        ToastHelper.showToast("登录成功")
        appViewModel.loginStateEvent.value = true

        // 登录成功后检查RTA资格，如果符合条件则调用提现结果接口
        if (checkRtaEligible()) {
            pendingWithdrawJump = false
            mViewModel.requestTargetWithdrawResult()
        } else {
            pendingJump = true
            if (resumed) {
                jumpToHome()
                pendingJump = false
            }
        }

        if (!checkRtaEligible()) {
            EventTracker.instance.trackEvent(AppConfig, "6_zfbdlcg_button")
        } else {
            EventTracker.instance.trackEvent(AppConfig, "12_cdyb_mdsj")
        }
    }

    /**
     * Clears the logging-in state and unsubscribes before the base class tears down.
     */
    override fun onDestroy() {
        AppConfig.setLoggingIn(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
