package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stub.pay.AlipayPayStandIn
import com.garrilix.walk.home.activity.HomeActivity
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.LotteryItem
import unnamed.SpUtils
import java.time.Duration

class ZfbLotteryTest : AppTest() {

    @After
    fun cashierLeftUnpaid() {
        AlipayPayStandIn.payAnswer = AlipayPayStandIn.Answer.UNPAID
    }

    /** Waits while time passes on the main looper (animations, the draw's light) and the requests answer. */
    private fun waitTicking(what: String, cond: () -> Boolean) = waitFor(what) {
        // Each poll moves the clock on by 100 ms, so animations and timers advance between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cond()
    }

    /** A returning user's home screen shows the opening animation once, which opens the lottery page. */
    private fun openLottery(): BaseReplaceFragmentActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        SpUtils.put("is_start_app_show_nine_lottery", false)
        // The battery tab alone: the charge tab's own toasts would race these tests' toasts.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        waitTicking("the animation's end") { nextStarted(home) != null }
        // A second home screen built afterwards has no animation view, because the animation plays
        // only once.
        assertNull(Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById(R.id.lottie_view))
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitTicking("the grid") { page.findViewById<GridView>(R.id.lottery_grid)?.adapter?.count == 9 }
        return page
    }

    private fun count(view: View, id: Int): Int =
        (if (view.id == id) 1 else 0) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { count(g.getChildAt(it), id) } } ?: 0)

    private fun BaseReplaceFragmentActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun BaseReplaceFragmentActivity.tap(id: Int) {
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unpaidOrderIsNotDrawnAndThePageSaysSo() {
        val page = openLottery()
        assertEquals("支付0.1元抽现金", page.text(R.id.start_text))
        page.tap(R.id.start_iv)
        waitTicking("the cashier's answer") { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertEquals("支付0.1元抽现金", page.text(R.id.start_text))

        // The server draws for a paid order only.
        val fragment = page.supportFragmentManager.fragments.single() as ZfbNineLotteryFragment
        // The draw is asked for directly, without the cashier, to show that the server refuses an
        // unpaid order.
        fragment.mViewModel.fetchLottery()
        waitTicking("the refusal") { ShadowToast.getTextOfLatestToast() == "请先完成支付" }
        assertFalse(fragment.mViewModel.isLotteryRunning())
        assertNull(page.findViewById<View>(R.id.tv_money))
    }

    @Test
    fun paidOrderIsDrawnAndThePrizeWithdrawnToAlipay() {
        server.config["withdraw_verify_phone"] = false
        val page = openLottery()
        // This is set after the page opens, so only the tap below is answered as paid.
        AlipayPayStandIn.payAnswer = AlipayPayStandIn.Answer.PAID
        page.tap(R.id.start_iv)

        // Alipay is bound and the captcha passed on the way to the withdraw.
        waitTicking("the withdraw") { page.findViewById<View>(R.id.tv_money) != null }
        val money = page.text(R.id.tv_money)
        val cells = page.requireViewById<GridView>(R.id.lottery_grid).adapter
        // `single` throws unless exactly one cell is lit.
        val lit = (0 until cells.count).map { cells.getItem(it) as LotteryItem }.single { it.isSelected }
        assertEquals("${money}元", lit.itemText())

        page.tap(R.id.btn_use)
        assertEquals("明日再来", page.text(R.id.start_text))
        assertFalse(page.requireViewById<View>(R.id.start_iv).isEnabled)
        waitTicking("the daily task") { ShadowToast.getTextOfLatestToast()?.startsWith("恭喜完成提现任务") == true }
    }

    @Test
    fun backAsksFirstAndLeavesOnlyWhenTheUserChoosesTo() {
        val page = openLottery()
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Continuing goes to the cashier again.
        page.tap(R.id.btn_continue)
        waitTicking("the cashier's answer") { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertFalse(page.isFinishing)

        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // While the question shows, back is held by it.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one close button shows, so the second back press did not open another question.
        assertEquals(1, count(page.window.decorView, R.id.btn_close))
        page.tap(R.id.btn_close)
        assertTrue(page.isFinishing)
    }
}
