package com.garrilix.walk

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.plays.activity.LuckyFlopActivity
import com.garrilix.walk.plays.activity.LuckyRedActivity
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils

class InnerSplashTest : AppTest() {

    /** Opens the splash router as the home float dialog and the charge header do: an Intent with the position. */
    private fun openSplash(position: Int): InnerSplashActivityNew {
        val intent = Intent(RuntimeEnvironment.getApplication(), InnerSplashActivityNew::class.java)
            .putExtra(InnerSplashActivityNew.EXTRA_POSITION, position)
        return Robolectric.buildActivity(InnerSplashActivityNew::class.java, intent).setup().get()
    }

    @Test
    fun eachPositionOpensItsPageAndAnOtherOneNothing() {
        // Position 4 maps to no page: the splash still finishes but starts nothing.
        val pages = listOf(0 to LuckyFlopActivity::class.java, 2 to BaseReplaceFragmentActivity::class.java,
            3 to LuckyRedActivity::class.java, 10 to AtmWithDrawActivity::class.java, 4 to null)
        for ((position, page) in pages) {
            val splash = openSplash(position)
            // nextStartedActivity removes the intent it returns, so each round sees only its own.
            val next = shadowOf(splash).nextStartedActivity
            assertTrue(splash.isFinishing)
            assertEquals("position $position", page?.name, next?.component?.className)
            if (position == 2) {
                // Position 2 opens a generic host; building it from the started intent shows which
                // fragment it carries.
                val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next).setup().get()
                assertTrue(host.supportFragmentManager.fragments.single() is NineLotteryFragment)
            }
        }
    }

    @Test
    fun homeOpensAfterASplashAdOnlyWhenTheSwitchIsOnAndAdsAreOn() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Pairs of (switch, vip): only the switch on with vip false should show the ad; a switch
        // that is off, or a VIP user, skips it.
        for ((switchOn, vip) in listOf(true to false, false to false, true to true)) {
            server.config["appOpenScreenSwitch"] = switchOn
            server.config["vip"] = vip
            startApp()
            val splash = openSplash(13)
            waitFor("the home page") { splash.isFinishing }
            assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
            val content = splash.requireViewById<ViewGroup>(android.R.id.content)
            // The home page opens every time; only the ad's placeholder as the content's first
            // child tells the rounds apart.
            assertEquals("switch $switchOn vip $vip", switchOn && !vip, content.getChildAt(0).contentDescription == AdEngine.PLACEHOLDER)
        }
    }

    @Test
    fun withdrawPageShowsTheBalanceAndAmountsAndATapWithdraws() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The withdraw page is built from the intent the splash started for position 10.
        val page = Robolectric.buildActivity(AtmWithDrawActivity::class.java, shadowOf(openSplash(10)).nextStartedActivity).setup().get()
        val balance = page.requireViewById<TextView>(R.id.tv_balance)
        val amounts = page.requireViewById<LinearLayout>(R.id.ll_amounts)
        waitFor("the page") { amounts.childCount == 3 }
        assertEquals("余额：1.0元", balance.text.toString())
        assertEquals(listOf("0.3元", "0.5元", "5.0元"), (0 until 3).map { (amounts.getChildAt(it) as TextView).text.toString() })

        // Alipay is bound, the captcha and the one-click phone check pass, then the server pays.
        amounts.getChildAt(1).performClick()
        // A balance of 1.0 minus the 0.5 tapped leaves 0.5.
        waitFor("the withdraw") { balance.text.toString() == "余额：0.5元" }
        assertEquals("0.5元已提现到您的支付宝", page.requireViewById<TextView>(R.id.tv_tip).text.toString())
    }
}
