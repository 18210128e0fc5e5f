package com.garrilix.walk

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.SpUtils

/**
 * Wallet tests run against the test server from AppTest: each test sets server.config before the
 * page loads, and the wallet's texts and rows follow from it.
 */
class UserWalletTest : AppTest() {

    private lateinit var page: BaseReplaceFragmentActivity

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the wallet from the challenge tab's wallet icon, with one-click phone login possible. */
    private fun openWallet() {
        // With this permission the one-click phone check can run, so the 0.3 rule pays without the
        // SMS page. Only the SMS test takes that page away, by removing the SIM.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Only the challenge tab is listed, so the home screen shows its wallet icon (to_tx_iv).
        server.config["tab_list"] = listOf(mapOf("id" to 3, "name" to "闯关"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        waitFor("the challenge tab") { home.findViewById<View>(R.id.to_tx_iv) != null }
        home.requireViewById<View>(R.id.to_tx_iv).performClick()
        // The wallet icon starts a new activity, so the started intent has to be built into its
        // own activity to be tested.
        page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Texts read before any rows arrive would still hold the layout's defaults, so this waits
        // for at least one row.
        waitFor("the wallet") { rows().adapter?.itemCount ?: 0 > 0 }
    }

    private fun rows() = page.requireViewById<RecyclerView>(R.id.rv_task_list)

    private fun text(id: Int) = page.requireViewById<TextView>(id).text.toString()

    private fun rowButton(i: Int): TextView {
        // RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null. A 3000-pixel height leaves room for
        // every rule row.
        rows().measure(0, 0)
        rows().layout(0, 0, 1000, 3000)
        return rows().findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.stv_status_btn)
    }

    private fun click(view: View) {
        view.performClick()
        // Idling runs the main-thread work the click posted, such as popups and navigation, before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pulls the list down and waits for the new rules. */
    private fun pull() {
        val srl = page.requireViewById<SwipeRefreshLayout>(R.id.srl_short)
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // is read by reflection. If the library renames that field, pull() breaks.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // The reload replaces the list, so the first row is compared by identity. This tells new
        // data from old even when the rules are equal.
        val before = (rows().adapter as BaseQuickAdapter<*, *>).data.first()
        // Set as a real pull would set it. The wait below also needs the page to have turned it
        // off again.
        srl.isRefreshing = true
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the reload") { (rows().adapter as BaseQuickAdapter<*, *>).data.first() !== before && !srl.isRefreshing }
    }

    @Test
    fun walletShowsItsRulesAndPaysOneAfterWechatBindPhoneVideoAndCaptcha() {
        openWallet()
        assertEquals("1.0", text(R.id.tv_balance))
        assertEquals("当前等级 LV2", text(R.id.tv_assess))
        assertEquals("再闯关3次可提现1.0元", text(R.id.tv_level_title))
        assertEquals(listOf("提现", "提现", "去答题"), (0..2).map { rowButton(it).text.toString() })

        // 0.3 yuan with nothing bound: WeChat, the one-click phone check, the video, the captcha.
        click(rowButton(1))
        waitFor("the arrived popup") { page.findViewById<View>(R.id.tv_success_money) != null }
        assertEquals("+0.3", text(R.id.tv_success_money))
        assertEquals("已提现到微信零钱", text(R.id.tv_pay_type))
        // After the payout the wallet reloads: 1.0 − 0.3 leaves 0.7.
        waitFor("the reload") { text(R.id.tv_balance) == "0.7" }
        assertEquals("已提现", rowButton(1).text.toString())

        // Continue goes on to answer: the idiom page, as lives are left.
        click(page.requireViewById(R.id.tv_continue))
        assertNull(page.findViewById(R.id.tv_success_money))
        val next = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // As lives are left, exactly one fragment, the idiom page, is shown.
        assertTrue(next.supportFragmentManager.fragments.single() is AnswerIdiomNewFragment)
    }

    @Test
    fun detailWithdrawPageRefreshAndBack() {
        openWallet()
        click(page.requireViewById(R.id.tv_withdraw_detail))
        assertEquals(NewWithDrawDataActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        click(page.requireViewById(R.id.tv_btn_withdraw))
        assertEquals(AtmWithDrawActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The pull must add exactly one cgtxym load to the count taken here.
        val loads = server.hits["Withdraw/cgtxym"]!!.get()
        pull()
        assertEquals(loads + 1, server.hits["Withdraw/cgtxym"]!!.get())

        click(page.requireViewById(R.id.iv_back))
        assertTrue(page.isFinishing)
    }

    @Test
    fun goAnswerOffersFreeEnergyThenTheSignUpBeforeTheChallenge() {
        // With no lives and no videos left today, go-answer can only show the "used up" toast.
        server.config["answer_lives"] = 0
        server.config["video_day_num"] = 0
        openWallet()
        click(rowButton(2))
        assertEquals("可领取的体力值已领取完毕！", ShadowToast.getTextOfLatestToast())

        // One video is allowed after the reload, so go-answer offers the free energy (tv_take).
        server.config["video_day_num"] = 1
        pull()
        click(rowButton(2))
        click(page.requireViewById(R.id.tv_take))
        waitFor("the energy") { ShadowToast.getTextOfLatestToast() == "免费领能量成功" }
        assertNull(page.findViewById(R.id.tv_take))

        // With cg_activity_on set, go-answer offers the sign-up, which leads to the challenge
        // page.
        server.config["cg_activity_on"] = true
        pull()
        click(rowButton(2))
        click(page.requireViewById(R.id.tv_sign_up))
        waitFor("the challenge page") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(AnswerQYActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun smallRuleBindsAlipayAndABigAmountIsReceivedThroughCustomerService() {
        // The threshold equals the 0.05 rule's amount, so that payout counts as big.
        server.config["big_withdraw_money"] = "0.05"
        openWallet()
        click(rowButton(0))

        // 0.05 yuan goes to Alipay; a big amount has no close and is received through customer service.
        waitFor("the arrived popup") { page.findViewById<View>(R.id.tv_success_money) != null }
        assertEquals("已提现到支付宝", text(R.id.tv_pay_type))
        assertFalse(page.requireViewById<View>(R.id.iv_close).isShown)
        assertEquals("联系客服领取", text(R.id.tv_receive_money))
        click(page.requireViewById(R.id.tv_receive_money))
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("Url")!!.endsWith("/xieyi/waiter"))
    }

    @Test
    fun overdrawnRuleRefusedCaptchaAndFailedBindEndWithTheirMessage() {
        // A balance of 0.4 with three rules needing no answers and no videos: 0.5 is over the
        // balance, while 0.3 and 0.05 are not.
        server.config["start_balance"] = "0.4"
        server.config["wallet_rules"] = listOf("0.05", "0.3", "0.5").map { mapOf("money" to it, "need" to 0, "video" to 0) }
        openWallet()
        click(rowButton(2))
        assertEquals("账户余额不足\n无法提现", ShadowToast.getTextOfLatestToast())

        // The captcha of another app's id: the server refuses its token and counts the failure.
        server.config["captcha_id"] = "other-captcha"
        click(rowButton(1))
        waitFor("the refused captcha") { ShadowToast.getTextOfLatestToast() == "验证失败，请重新验证" }
        assertNull(page.findViewById(R.id.tv_success_money))

        // With the server down, the Alipay bind of the 0.05 rule fails and only its toast shows.
        server.stop()
        click(rowButton(0))
        waitFor("the failed bind") { ShadowToast.getTextOfLatestToast() == "绑定支付宝失败，请稍后再试！" }
    }

    @Test
    fun taskWithdrawSuccessPopupShowsItsAdAndClosesThroughTheInterstitialOrCustomerService() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // The home screen's own config load is in, so no later answer replaces the switch set below.
        waitFor("the tabs") { home.requireViewById<ViewGroup>(R.id.ll_tabs).childCount > 0 }
        var continued = 0
        var dismissed = 0
        // As HomeFloatDialogFragment shows it: the screen's width less 40dp.
        fun show(result: WithdrawResult) {
            // The counters record what the popup calls back: the first lambda counts continues,
            // the last counts dismissals.
            val popup = TaskWithdrawSuccessDialog(home, result, { continued++ }) { dismissed++ }
            DialogUtils.createPopupBuilder(home).maxWidth(ScreenUtils.getScreenWidth(home) - DensityUtils.dp(40)).asCustom(popup).show()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun shown(id: Int) = home.requireViewById<TextView>(id).text.toString()

        show(WithdrawResult().apply { type = "mrrwtx"; money = "0.3"; payType = 1; withdraw_tips1 = "提现成功" })
        assertEquals(listOf("提现成功", "+0.3", "已提现到微信零钱", "详情可在提现明细中查看", "继续赚钱"),
            listOf(R.id.tv_success_tips, R.id.tv_money, R.id.tv_pay_type, R.id.tv_money_tips, R.id.tv_home_btn).map(::shown))
        assertEquals(AdEngine.PLACEHOLDER, home.requireViewById<ViewGroup>(R.id.fl_ad_container).getChildAt(0).contentDescription)
        click(home.requireViewById(R.id.iv_close))
        // Closing with the switch still on both dismisses the popup and continues.
        assertEquals(1 to 1, dismissed to continued)

        // With the daily-task switch off, closing shows no interstitial and nothing continues.
        AppConfigHolder.appConfigBean.mrtxgbtccp = false
        show(WithdrawResult().apply { type = "mrrwtx"; money = "0.3" })
        click(home.requireViewById(R.id.tv_home_btn))
        // Only the dismissal count grows: 2 to 1.
        assertEquals(2 to 1, dismissed to continued)

        // A big amount has no close: its button opens customer service and the popup stays.
        show(WithdrawResult().apply { type = "lmkhb"; money = "50"; is_big = true; detx_btn_text = "联系客服领取"; waiter_url = "http://127.0.0.1/waiter" })
        assertFalse(home.requireViewById<View>(R.id.iv_close).isShown)
        assertEquals("联系客服领取", shown(R.id.tv_home_btn))
        click(home.requireViewById(R.id.tv_home_btn))
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1/waiter", web.getStringExtra("Url"))
        // The customer-service button counts a continue but no dismissal, and the money stays
        // readable because the popup is still up.
        assertEquals(2 to 2, dismissed to continued)
        assertEquals("+50", shown(R.id.tv_money))
    }

    /** The SMS pages the wallet opened since the last look. */
    private fun smsPages() = generateSequence { shadowOf(page).nextStartedActivity }
        .filter { it.component?.className == MessageAuthActivity::class.java.name }.toList()

    /** The user verifies the phone on the SMS page [intent] opened, with the code the server sent. */
    private fun verifyBySms(intent: Intent) {
        val sms = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        sms.requireViewById<EditText>(R.id.et_phone).setText("13800138000")
        click(sms.requireViewById(R.id.tv_send_code))
        // The page's own answer, not only the server's record: verify needs the number it sent to.
        waitFor("the SMS") { sms.requireViewById<TextView>(R.id.tv_tip).text.toString() == sms.getString(R.string.message_auth_sent, "13800138000") }
        // The code is read from the server's record for the same number the page sent to.
        sms.requireViewById<EditText>(R.id.et_code).setText(server.smsCodeSentTo("13800138000"))
        click(sms.requireViewById(R.id.tv_verify))
    }

    /**
     * Without a SIM the one-click phone check is unavailable.
     */
    private fun noSim() = shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)

    @Test
    fun phoneVerifiedBySmsGoesOnThroughTheVideoAndCaptchaToThePayout() {
        openWallet()
        // No SIM from here: the phone check of the 0.3 rule takes the SMS page.
        noSim()
        click(rowButton(1))
        var sms: List<Intent> = emptyList()
        // Reading the started activities drains them, so the list is kept in sms rather than read
        // twice.
        waitFor("the SMS page") { sms = smsPages(); sms.isNotEmpty() }
        verifyBySms(sms.single())
        waitFor("the arrived popup") { page.findViewById<View>(R.id.tv_success_money) != null }
        assertEquals("+0.3", text(R.id.tv_success_money))
        // The queue was drained above, so any SMS page here would be a second phone check.
        assertEquals(emptyList<Intent>(), smsPages())
    }
}
