package com.garrilix.walk

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import java.time.Duration

class LoginActivityTest : AppTest() {

    /**
     * Each call builds a new activity on startApp(), so a server.config change made before the
     * call shows on that page only.
     */
    private fun openLogin(): ActivityController<LoginActivity> =
        Robolectric.buildActivity(LoginActivity::class.java, startApp()).setup()

    private fun LoginActivity.binding() = mDatabind

    private fun assertWentHome(activity: LoginActivity) {
        // The home screen must be the next activity started, and the login page must be finishing.
        assertEquals(HomeActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsConfigRewardTextsBadgeAndProtocolBox() {
        val login = openLogin().get().binding()
        assertEquals("0.3元", login.tvMoney.text.toString())
        assertEquals("新人红包，登录即可提现到账", login.tvRedDesc.text.toString())
        assertEquals("新人专享", login.tvRedJb.text.toString())
        assertEquals("秒到账", login.loginButton.text.toString())
        assertNotNull(login.loginButton.animation)
        assertEquals(View.VISIBLE, login.llProtocol.visibility)
        assertEquals(View.GONE, login.tvBtnJump.visibility)

        // Only the page opened after this line sees the switch off; the page above keeps the box
        // it was built with.
        server.config["protocol_switch"] = false
        assertEquals(View.GONE, openLogin().get().binding().llProtocol.visibility)
    }

    @Test
    fun alipayLoginNeedsTheProtocolThenPaysTheRtaTargetAndGoesHome() {
        val activity = openLogin().get()
        activity.binding().dctvAlipayLogin.performClick()
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast())
        // Nothing starts while the protocol box is unchecked.
        assertNull(nextStarted(activity))

        activity.binding().cbProtocol.isChecked = true
        activity.binding().dctvAlipayLogin.performClick()
        // The payout toast carries the same 0.3元 the page shows as its reward.
        waitFor("the RTA payout") { ShadowToast.getTextOfLatestToast() == "支付宝成功打款0.3元" }
        assertTrue(AppConfigHolder.appConfigBean.isRta_is_tx())
        assertWentHome(activity)
    }

    @Test
    fun alipayLoginWhilePausedGoesHomeOnResume() {
        // With the RTA target off there is no payout, and the sign-in toast is "登录成功".
        server.config["is_rta_target"] = false
        val controller = openLogin()
        val activity = controller.get()
        activity.binding().cbProtocol.isChecked = true
        activity.binding().dctvAlipayLogin.performClick()
        // Paused before the sign-in answers, the page must not go home until it resumes.
        controller.pause()
        waitFor("the Alipay sign-in") { ShadowToast.getTextOfLatestToast() == "登录成功" }
        assertNull(nextStarted(activity))
        controller.resume()
        assertWentHome(activity)
    }

    @Test
    fun wechatLoginShowsAfterThreeSecondsAndSignsInThroughTheServer() {
        val activity = openLogin().get()
        val wechat = activity.binding().sclWechatLogin
        assertEquals(View.GONE, wechat.visibility)
        // Three seconds of main-looper time reveal the WeChat button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, wechat.visibility)

        activity.binding().cbProtocol.isChecked = true
        wechat.performClick()
        waitFor("the WeChat sign-in") { nextStarted(activity) != null }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertWentHome(activity)
    }

    @Test
    fun wechatLoginFailureToastsAndGoesHome() {
        val activity = openLogin().get()
        activity.binding().cbProtocol.isChecked = true
        // With the server down the sign-in fails, yet the page still goes home after its toast.
        server.stop()
        activity.binding().sclWechatLogin.performClick()
        waitFor("the failed sign-in") { nextStarted(activity) != null }
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertWentHome(activity)
    }

    @Test
    fun skipBackAndHomeKeysGoHome() {
        server.config["jump_zfb_login"] = true
        val skip = openLogin().get()
        assertEquals(View.VISIBLE, skip.binding().tvBtnJump.visibility)
        skip.binding().tvBtnJump.performClick()
        assertWentHome(skip)

        for (key in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME)) {
            val activity = openLogin().get()
            // onKeyDown must report back and home as handled, and both lead home.
            assertTrue(activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))
            assertWentHome(activity)
        }
    }

    @Test
    fun agreementLinksOpenTheConfigPages() {
        val activity = openLogin().get()
        val text = activity.binding().tvAgreement
        val spans = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, spans.size)
        val pages = spans.map {
            // Each span's page is taken before the next click, so pages[0] is the first span's
            // (user agreement) and pages[1] the second's (privacy).
            it.onClick(text)
            shadowOf(activity).nextStartedActivity
        }
        pages.forEach { assertEquals(WebViewActivity::class.java.name, it.component?.className) }
        assertEquals(AppConfigHolder.appConfigBean.protocol_url, pages[0].getStringExtra("Url"))
        assertEquals("用户协议", pages[0].getStringExtra("Title"))
        assertEquals(AppConfigHolder.appConfigBean.conceal_url, pages[1].getStringExtra("Url"))
        assertEquals("隐私政策", pages[1].getStringExtra("Title"))
    }

    @Test
    fun bottomFeedAdFillsTheAdContainer() {
        val container = openLogin().get().binding().adContainer
        waitFor("the feed ad") { container.childCount > 0 }
        // The feed ad's view is the ad engine's placeholder.
        assertEquals(AdEngine.PLACEHOLDER, container.getChildAt(0).contentDescription)
    }
}
