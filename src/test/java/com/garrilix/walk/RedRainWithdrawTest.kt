package com.garrilix.walk

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.ralrolio.common_business.R
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.ralrolio.common_business.redenveloprain.view.RedPacketFallingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.SpUtils
import java.time.Duration
import java.util.Random

/** The rain round's result chain and the withdraw it leads to, on the rain page the home opens. */
class RedRainWithdrawTest : AppTest() {

    private lateinit var home: HomeActivity
    private lateinit var rain: BaseReplaceFragmentActivity

    private fun startHome() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // The battery tab alone: the charge tab's own toasts would race these tests' toasts.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // Set after the home is built, so the config it loads does not override it. 0 means no
        // countdown, so the result popups wait for taps.
        AppConfigHolder.appConfigBean.auto_jump_time = 0
    }

    private fun tick(millis: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Opens the rain as its callers do and waits out the 3-2-1 until the packets fall. */
    private fun startRain(): RedEnvelopRainFallingFragment {
        BaseReplaceFragmentActivity.startFragment(RedEnvelopRainFallingFragment(), home)
        // Takes the started page's intent off the queue.
        rain = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val page = rain.supportFragmentManager.fragments.single() as RedEnvelopRainFallingFragment
        // Every tap hits.
        page.mViewModel.random = object : Random() {
            override fun nextInt(bound: Int) = 0
        }
        waitFor("the rain") { tick(); page.mViewModel.fallInfoLiveData.value != null }
        return page
    }

    /**
     * The private listener is read by reflection so packet hits can be fired without touches.
     * Renaming the field breaks these tests.
     */
    private fun packets(page: RedEnvelopRainFallingFragment) = RedPacketFallingView::class.java.getDeclaredField("listener")
        .apply { isAccessible = true }.get(page.mDatabind.redPacketFallingView) as RedPacketFallingView.OnRedPacketClickListener

    private fun text(id: Int) = rain.requireViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        rain.requireViewById<View>(id).performClick()
        // Each tap is followed by 1100 ms of clock, so the next popup can open.
        tick(1100)
    }

    private fun waitForView(what: String, id: Int) = waitFor(what) { tick(); rain.findViewById<View>(id) != null }

    /** Picks Alipay for the withdraw and binds it when the payout asks to. */
    private fun chooseAndBindAlipay() {
        waitForView("the pay channels", com.common.withdraw.R.id.alipay_layout)
        click(com.common.withdraw.R.id.alipay_layout)
        click(com.common.withdraw.R.id.confirm_tv)
        // The first payout fails because Alipay is not yet bound. The bind then retries it.
        assertEquals("支付宝打款失败", text(com.common.withdraw.R.id.title_tv))
        click(com.common.withdraw.R.id.bind_btn)
    }

    @Test
    fun roundResultShowsTheCoinsThenTheGapThenTheFirstWithdrawWait() {
        server.config["red_rain_one_gold"] = 70
        server.config["red_rain_round_gold"] = 70
        startHome()
        val page = startRain()
        // A single hit is worth 70 gold, which is also the round's cap.
        packets(page).onPacketClick(RedPacketFallingView.FallingItem(10f, 10f, false), 0, 0)
        // The timer ends the round; 70 of the 100 gold are in, 30 (0.09 yuan) are missing.
        waitForView("the coin result", R.id.money_change_tv)
        assertEquals("70", text(R.id.tv_coin_amount))
        // 30 gold is 0.09 yuan, so one gold is 0.003 yuan and 70 × 0.003 = 0.21.
        assertEquals("可兑换0.21", text(R.id.money_change_tv))
        click(R.id.money_change_tv)
        assertEquals("70", text(R.id.top_money_tv))
        assertEquals("0.21", text(R.id.left_money_tv))
        assertEquals("30", text(R.id.diff_money_tv))
        // Tapping outside closes the gap popup.
        click(R.id.root_view)
        // More than 10 gold missing: the first-withdraw wait, whose confirm closes the rain.
        click(R.id.ensure_tv)
        assertTrue(rain.isFinishing)
    }

    @Test
    fun guideRoundsContinueButtonWithdrawsTheRainMoneyAndShowsItSubmitted() {
        server.config["withdraw_verify_phone"] = false
        server.config["withdraw_verify_captcha"] = false
        SpUtils.put("is_red_sign_in_guide", true)
        SpUtils.put("red_ad_switch", 1)
        startHome()
        startRain()
        waitForView("the coin result", R.id.money_change_tv)
        click(R.id.money_change_tv)
        assertEquals("仅差0.3元，提现100元", text(R.id.tip_tv))
        click(R.id.continue_tv)
        chooseAndBindAlipay()
        waitForView("the submitted withdraw", R.id.confirm_view)
        click(R.id.confirm_view)
        assertTrue(rain.isFinishing)
    }

    @Test
    fun cashPacketIsPaidToNewlyBoundAlipayAfterCaptchaAndOneClickPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        startHome()
        packets(startRain()).onCashClick(1, 1, true)
        chooseAndBindAlipay()
        waitForView("the payout", R.id.layTitleTv)
        assertEquals("提现成功", text(R.id.layTitleTv))
        tick(1100)
        // The amount is read only after 1100 ms of clock.
        assertEquals("0.30", text(R.id.layAmountTv))
        click(R.id.openIv)
        assertTrue(rain.isFinishing)
    }

    @Test
    fun refusedCaptchaAndShortWalletCloseTheRainWithTheirWord() {
        startHome()
        packets(startRain()).onCashClick(1, 1, true)
        // The captcha's token is for the id the rain was given; the server now expects another.
        server.config["captcha_id"] = "other-captcha"
        chooseAndBindAlipay()
        waitFor("the refused captcha") { tick(); rain.isFinishing }
        assertEquals("验证失败，请重新验证", ShadowToast.getTextOfLatestToast())

        // Alipay is bound now; the rain offers more than its wallet holds.
        server.config["withdraw_verify_captcha"] = false
        server.config["withdraw_verify_phone"] = false
        // This is more than the wallet holds.
        server.config["red_rain_tx_money"] = "0.5"
        packets(startRain()).onCashClick(1, 1, true)
        waitFor("the refused withdraw") { tick(); rain.isFinishing }
        assertEquals("红包余额不足，继续抢红包吧", ShadowToast.getTextOfLatestToast())
    }
}
