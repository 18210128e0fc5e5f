package com.garrilix.walk

import android.Manifest
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.nlcd.ui.fragment.ToolMainFragment
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

class RandomTxTest : AppTest() {

    /**
     * One result per popup from its callback: 2 after a payout, 1 for every way it ends without
     * one.
     */
    private val results = mutableListOf<Int>()

    /** A returning user's home screen, with the battery tab that hosts the flow. */
    private fun startHome(): Pair<HomeActivity, ToolMainFragment> {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        waitFor("the tabs") { home.requireViewById<LinearLayout>(R.id.ll_tabs).childCount > 0 }
        waitFor("the battery page") { home.supportFragmentManager.fragments.any { it is ToolMainFragment && it.view != null } }
        return home to home.supportFragmentManager.fragments.first { it is ToolMainFragment } as ToolMainFragment
    }

    /** The header's random cash task, as the server sends it. */
    private fun task(verifyPhone: Boolean, captchaId: String = "walk-captcha") = MainHeaderTaskBean().apply {
        type = "random"
        money = "0.88"
        withdraw_id = 7
        is_verify_phone = verifyPhone
        is_verify_captcha = true
        captcha_id = captchaId
    }

    /** Taps the view once it shows: after the reward video, the bind popup comes when the video closes. */
    private fun HomeActivity.tap(id: Int) {
        waitFor("the view to tap") { findViewById<View>(id) != null }
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun HomeActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Shows the random cash popup, opens it, and lets the entering-account countdown and the reward video run. */
    private fun open(home: HomeActivity, page: ToolMainFragment, task: MainHeaderTaskBean) {
        HomeRandomTxHelper.getInstance().showRandomTxDialog(home, page, task) { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.88", home.text(R.id.redNumTv))
        home.tap(R.id.openIv)
        assertTrue(home.text(R.id.tv_amount).startsWith("0.88"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    @Test
    fun randomCashIsPaidToTheNewlyBoundAlipayAfterPhoneAndCaptchaChecks() {
        val (home, page) = startHome()
        // A SIM and the phone-number permission let the one-click phone check run.
        shadowOf(home.application).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(home.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)

        open(home, page, task(verifyPhone = true))
        home.tap(R.id.tv_bind_alipay)
        waitFor("the payout") { results.isNotEmpty() }
        assertEquals(listOf(2), results)
        val amount = home.text(R.id.tv_amount)
        // The paid amount is random, from +0.30 to +0.99 or +1.00, not the task's 0.88.
        assertTrue(amount, amount.matches(Regex("\\+(0\\.[3-9]\\d|1\\.00)")))
        assertEquals("已打款至支付宝", home.text(R.id.tv_pay_type))
        assertEquals("继续赚钱", home.text(R.id.tv_continue))

        // The server pays a device's random cash once.
        home.tap(R.id.tv_continue)
        // Already bound, the second open only asks for the payout, which the server refuses.
        open(home, page, task(verifyPhone = false).apply { isBind_zfb = true })
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "今日已领取，明天再来" }
        assertEquals(1, results.last())
    }

    @Test
    fun closingDecliningAFailedBindOrARefusedCaptchaReportsNoPayout() {
        server.config["withdraw_verify_phone"] = false
        val (home, page) = startHome()

        HomeRandomTxHelper.getInstance().showRandomTxDialog(home, page, task(verifyPhone = false)) { results += it }
        home.tap(R.id.closeIv)
        // Closing reports 1 at once, before any bind step.
        assertEquals(listOf(1), results)

        open(home, page, task(verifyPhone = false))
        home.tap(R.id.tv_not_bind)
        assertEquals(listOf(1, 1), results)

        // Without the server the bind fails and the bind popup comes back.
        server.stop()
        open(home, page, task(verifyPhone = false))
        home.tap(R.id.tv_bind_alipay)
        waitFor("the failed bind") { ShadowToast.getTextOfLatestToast() == "绑定支付宝失败" }
        home.tap(R.id.tv_not_bind)
        assertEquals(listOf(1, 1, 1), results)
        // The server restarts on a new port and the app is pointed at it, so the captcha check
        // below reaches a running server.
        System.setProperty("walk.server.url", "http://127.0.0.1:${server.start()}/")

        // A captcha the server does not know is refused, and so is the payout.
        open(home, page, task(verifyPhone = false, captchaId = "old-captcha"))
        home.tap(R.id.tv_bind_alipay)
        // The fourth popup's result, after the bind and the refused payout.
        waitFor("the refused payout") { results.size == 4 }
        assertEquals(1, results.last())
        assertEquals("请先完成安全验证", ShadowToast.getTextOfLatestToast())
        // No payout, so no continue button.
        assertNull(home.findViewById<View>(R.id.tv_continue))
    }

    @Test
    fun popupShownAgainAfterItClosedKeepsItsBottomAd() {
        val (home, page) = startHome()
        HomeRandomTxHelper.getInstance().showRandomTxDialog(home, page, task(verifyPhone = false)) { results += it }
        home.tap(R.id.closeIv)

        // Shown again on the same page after the first was closed; single() requires that only
        // this popup is in the content view.
        HomeRandomTxHelper.getInstance().showRandomTxDialog(home, page, task(verifyPhone = false)) { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        val popup = home.requireViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<HomeRandomTxDialog>().single()
        val ad = popup.requireViewById<FrameLayout>(R.id.adContainer)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(AdEngine.PLACEHOLDER, ad.getChildAt(0)?.contentDescription)
    }
}
