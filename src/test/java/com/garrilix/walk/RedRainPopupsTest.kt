package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.walk.dialog.RedFallResultDialog
import com.garrilix.walk.home.activity.HomeActivity
import com.ralrolio.common_business.R
import com.ralrolio.common_business.redenveloprain.dialog.RedActivityFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedCountConsumeFinishDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedEnvelopRainCheckDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdDialog
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultAdWithdrawDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHolder
import unnamed.SpUtils
import java.time.Duration

/** The red-rain end and payout-check popups, shown over the home page as their callers would. */
class RedRainPopupsTest : AppTest() {

    /**
     * The home page reads this flag while it is built, so it has to be stored before the build.
     */
    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        return Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
    }

    /**
     * requireViewById throws when the id is missing, so a view that is not there fails the test
     * instead of reading as empty.
     */
    private fun text(view: View, id: Int) = view.requireViewById<TextView>(id).text.toString()

    @Test
    fun endPopupsReportTheirButtonsAndAutoConfirm() {
        val home = startHome()
        val results = mutableListOf<Int>()

        // No auto-jump time: no countdown, and the buttons answer 0 / 1.
        val finish = RedActivityFinishDialog(home) { results += it }
        finish.show()
        assertEquals(View.GONE, finish.requireViewById<View>(R.id.count_down_tv).visibility)
        finish.requireViewById<View>(R.id.cancel_btn).performClick()
        // The cancel button closes the popup as well as answering 0.
        assertFalse(finish.isShow)
        val consume = RedCountConsumeFinishDialog(home) { results += it }
        consume.show()
        consume.requireViewById<View>(R.id.ensure_btn).performClick()
        // Cancel answers 0 and confirm answers 1, in the order they were tapped.
        assertEquals(listOf(0, 1), results)

        // With auto_jump_time the popup counts down and confirms by itself.
        AppConfigHolder.appConfigBean.auto_jump_time = 3
        val auto = RedActivityFinishDialog(home) { results += it }
        auto.show()
        // A second in, 2000 ms are left, shown rounded up by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("3S后自动开启", text(auto, R.id.count_down_tv))
        // Four seconds of clock in total passes the 3-second countdown, so the popup has confirmed
        // by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(auto.isShow)
        // The auto-confirm answers 1, the same as the confirm button.
        assertEquals(listOf(0, 1, 1), results)
    }

    @Test
    fun checkPopupShowsThePayoutAndConfirms() {
        val home = startHome()
        // Stored before show(), since the check popup fills user_name_tv from it.
        SpUtils.put("bind_user_name", "小明")
        val results = mutableListOf<Int>()
        // type 2 gives the Alipay label, while the default type gives the WeChat label checked
        // below.
        val check = RedEnvelopRainCheckDialog(home) { results += it }.apply { type = 2 }
        check.show()
        assertEquals("支付宝转账", text(check, R.id.pay_type_tv))
        assertEquals("小明", text(check, R.id.user_name_tv))
        assertEquals("确认", text(check, R.id.ensure_tv))
        check.requireViewById<View>(R.id.ensure_tv).performClick()
        assertEquals(listOf(1), results)

        val wx = RedEnvelopRainCheckDialog(home) { results += it }
        wx.show()
        assertEquals("微信零钱", text(wx, R.id.pay_type_tv))
        // Closing without confirming answers 0.
        wx.requireViewById<View>(R.id.close_iv).performClick()
        assertEquals(listOf(1, 0), results)
    }

    @Test
    fun adResultPopupsReportTheirButtons() {
        val home = startHome()
        val results = mutableListOf<Int>()
        val close = RedFallResultAdDialog(home) { _, code -> results += code }
        close.show()
        close.requireViewById<View>(R.id.close_iv).performClick()
        val giveUp = RedFallResultAdDialog(home) { _, code -> results += code }
        giveUp.show()
        giveUp.requireViewById<View>(R.id.give_up_tv).performClick()

        val withdraw = RedFallResultAdWithdrawDialog(home) { _, code -> results += code }
        withdraw.show()
        withdraw.requireViewById<View>(R.id.btn_withdraw).performClick()
        // The withdraw button closes its popup.
        assertFalse(withdraw.isShow)

        val result = RedFallResultDialog(home, RedFallPackageBean().apply { red = "0.5" }) { results += it }
        result.show()
        // The amount is shown exactly as given, with no added decimals.
        assertEquals("0.5", text(result, com.garrilix.walk.R.id.tv_red))
        result.requireViewById<View>(com.garrilix.walk.R.id.btn_confirm).performClick()
        // Close answers 0, give up 2, withdraw 0 and the result's confirm 0.
        assertEquals(listOf(0, 2, 0, 0), results)
    }
}
