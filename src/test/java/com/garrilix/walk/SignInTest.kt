package com.garrilix.walk

import android.Manifest
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.cddn.signin.SignInViewModel
import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog
import com.garrilix.cddn.withdraw.WithdrawHelper
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.SuccessObserver
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.walk.dialogk.NewerSignInDialog
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.utils.CalendarSwitchHelper
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.NoArgSingletonHolder
import unnamed.SpUtils
import java.time.Duration

class SignInTest : AppTest() {

    private val homes = mutableListOf<ActivityController<HomeActivity>>()
    private lateinit var calendar: CalendarStandIn

    @Before
    fun freshHelpers() {
        // The helpers are process-wide singletons on the bus they were made with, and the sign-in
        // keeps one view model for the process: each test's fresh bus needs fresh helpers, and no
        // RTA state of an earlier test may reach this one.
        val holder = NoArgSingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // Clearing the held instance makes the next getInstance() build a new helper on this
        // test's bus.
        holder.set(SignInHelper.Companion, null)
        holder.set(WithdrawHelper.Companion, null)
        // viewModel$delegate is the backing field of a by-lazy property. Reading value creates the
        // view model if it does not exist yet.
        val vm = SignInHelper::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        (vm.value as SignInViewModel).rewardState.value = null
        calendar = Robolectric.setupContentProvider(CalendarStandIn::class.java, CalendarContract.AUTHORITY)
        // Phone permissions allow the one-click phone check, and calendar permissions allow the
        // reminder writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
        )
    }

    @After
    fun closeHomes() {
        // A destroyed page lets go of the shared view models' observers.
        homes.forEach { it.pause().stop().destroy() }
        calendar.shutdown()
    }

    /** A returning user's home screen, the host the home tab starts the sign-in from. */
    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // The battery tab only: the charge tab's list would be another recycler_view.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup()
        homes += controller
        return controller.get()
    }

    private fun signInInfo(): SignInDataHomeBean {
        var info: SignInDataHomeBean? = null
        RequestManager.getInstance(BaseViewModel()).getSignInInfo(SuccessObserver { info = it })
        waitFor("the sign-in info") { info != null }
        return info!!
    }

    /**
     * Throws if no day is marked today.
     */
    private fun today(info: SignInDataHomeBean) = info.daily_gold.first { it.is_today }

    private fun HomeActivity.view(id: Int): View? = findViewById(id)

    /** Taps after a pause, as a user does; the sign buttons drop taps that follow too soon. */
    private fun HomeActivity.tap(id: Int) {
        idle(Duration.ofMillis(600))
        requireViewById<View>(id).performClick()
        // Runs the work the tap posted.
        idle(Duration.ZERO)
    }

    private fun idle(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun dailySignInPaysTodaysRewardAndOffersTheReminder() {
        val home = startHome()
        val results = mutableListOf<Int>()
        SignInHelper.getInstance().showSignInDialog(home, null, signInInfo()) { results += it }
        // The dialog lists seven days.
        assertEquals(7, home.requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        home.tap(R.id.btn_sign_in)
        waitFor("the bind prompt") { home.view(R.id.tv_bind_alipay) != null }
        home.tap(R.id.tv_bind_alipay)
        // Bound, then the phone by one-click, the sign-in, the captcha and the withdraw.
        waitFor("the payout") { (home.view(R.id.tv_amount) as? TextView)?.text.toString() == "+0.3" }
        assertEquals("提醒我明日继续领", (home.view(R.id.tv_continue) as TextView).text.toString())

        home.tap(R.id.tv_continue)
        // The reminder step answers 1 once the event is written.
        waitFor("the reminder") { results == listOf(1) }
        assertEquals(listOf("签到提醒"), calendar.eventTitles())
        assertEquals("已成功添加至日历", ShadowToast.getTextOfLatestToast())

        // Today is signed now: the answer comes at once, with no dialog.
        val info = signInInfo()
        assertEquals(1, today(info).is_signed)
        SignInHelper.getInstance().showSignInDialog(home, null, info) { results += it }
        // An already-signed day answers 1 straight away.
        assertEquals(listOf(1, 1), results)
        assertNull(home.view(R.id.btn_sign_in))
    }

    @Test
    fun videoDayTakesTheRtaRewardAfterTheVideo() {
        server.config["sign_in_video"] = true
        val home = startHome()
        val results = mutableListOf<Int>()
        SignInHelper.getInstance().showSignInDialog(home, null, signInInfo()) { results += it }
        // Lets the dialog set the button text before it is read.
        idle(Duration.ZERO)
        assertEquals("看视频签到", (home.view(R.id.btn_sign_in) as TextView).text.toString())

        // The reminder switch writes the daily reminder to the calendar.
        home.tap(R.id.switch_calendar)
        waitFor("the reminder") { CalendarSwitchHelper.isReminderEnabled(home) }
        assertEquals("已成功添加至日历", ShadowToast.getTextOfLatestToast())

        home.tap(R.id.btn_sign_in)
        // The RTA reward of 0.3 is entering the account, then the video plays.
        assertTrue((home.view(R.id.tv_amount) as TextView).text.startsWith("0.3"))
        // Gives the video 4 seconds of clock to finish.
        idle(Duration.ofSeconds(4))
        waitFor("the bind prompt") { home.view(R.id.tv_bind_alipay) != null }
        home.tap(R.id.tv_bind_alipay)
        waitFor("the payout") { (home.view(R.id.tv_amount) as? TextView)?.text.toString() == "+1.0" }
        assertTrue(AppConfigHolder.appConfigBean.isRta_is_tx)

        home.tap(R.id.tv_close)
        // Closing after the video-day payout answers 2.
        assertEquals(listOf(2), results)
    }

    @Test
    fun declinedOrFailedBindEndsWithoutPayout() {
        val home = startHome()
        val results = mutableListOf<Int>()
        SignInHelper.getInstance().showSignInDialog(home, null, signInInfo()) { results += it }
        home.tap(R.id.btn_sign_in)

        // Declining asks to confirm; going back shows the bind prompt again.
        home.tap(R.id.tv_not_bind)
        home.tap(R.id.tv_back)
        assertTrue(home.view(R.id.tv_bind_alipay)!!.isShown)

        // A bind that fails keeps the prompt up.
        server.stop()
        home.tap(R.id.tv_bind_alipay)
        waitFor("the failed bind") { ShadowToast.getTextOfLatestToast() == "绑定支付宝失败" }
        assertTrue(home.view(R.id.tv_bind_alipay)!!.isShown)

        home.tap(R.id.tv_not_bind)
        home.tap(R.id.tv_give_up)
        // Giving up answers 1 and closes the prompt.
        assertEquals(listOf(1), results)
        assertNull(home.view(R.id.tv_bind_alipay))
    }

    @Test
    fun serverRefusesAForeignCaptchaAndASecondSignIn() {
        val home = startHome()
        val results = mutableListOf<Int>()
        // An Alipay account and a verified phone are taken as given, so the flow goes straight to signing.
        val info = signInInfo().apply { bind_ali = true }
        // The server expects a different captcha id, so the token it receives is refused.
        today(info).apply { is_verify_phone = false; captcha_id = "another-captcha" }

        SignInHelper.getInstance().showSignInDialog(home, null, info) { results += it }
        home.tap(R.id.btn_sign_in)
        waitFor("the refused captcha") { ShadowToast.getTextOfLatestToast() == "验证失败，请重新验证" }
        // A refused captcha answers nothing and shows no payout.
        assertEquals(emptyList<Int>(), results)
        assertNull(home.view(R.id.tv_amount))

        // The same day again, from the stale info: the server refuses a second sign-in.
        SignInHelper.getInstance().showSignInDialog(home, null, info) { results += it }
        home.tap(R.id.btn_sign_in)
        // The refused second sign-in still answers 1.
        waitFor("the refused sign-in") { results == listOf(1) }
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun walkSignInDialogsSignAndOfferTheReminder() {
        val home = startHome()
        val info = signInInfo()

        val signed = mutableListOf<Int>()
        var closed = 0
        NewerSignInDialog.show(home, info, { signed += it.day }, { closed++ })
        assertEquals("登录7日领32", (home.view(R.id.title_tv) as TextView).text.toString())
        // The dialog fills its ad container when it is shown.
        assertTrue((home.view(R.id.ad_container) as ViewGroup).childCount > 0)
        home.tap(R.id.sign_btn)
        assertEquals(listOf(1), signed)
        // The sign tap closes the dialog.
        assertNull(home.view(R.id.sign_btn))
        NewerSignInDialog.show(home, info, { signed += it.day }, { closed++ })
        home.tap(R.id.iv_close)
        assertEquals(1, closed)

        KNewSignInTaskDialog.show(home, info, { signed += it.day }, {})
        assertEquals(7, home.requireViewById<RecyclerView>(R.id.signInRv).adapter!!.itemCount)
        home.tap(R.id.signInBtn)
        assertEquals(listOf(1, 1), signed)

        // Its payout popup offers the reminder once, then continues.
        val result = WithdrawResult().apply { money = "0.3"; payType = 2; withdraw_tips1 = "签到红包提现成功"; btnType = 4 }
        val codes = mutableListOf<Int>()
        // The popup is attached through the builder before show().
        KNewTxSuccessDialog(home, result) { codes += it }.also { DialogUtils.createPopupBuilder(home).asCustom(it) }.show()
        assertEquals("+0.3", (home.view(R.id.moneyTv) as TextView).text.toString())
        assertEquals("提醒我明日签到", (home.view(R.id.submitBtnTv) as TextView).text.toString())
        home.tap(R.id.submitBtnTv)
        waitFor("the reminder") { calendar.eventTitles() == listOf("签到提醒") }
        assertEquals("继续赚钱", (home.view(R.id.submitBtnTv) as TextView).text.toString())
        home.tap(R.id.submitBtnTv)
        // The reminder tap answers nothing. Only the continue tap answers, with 0.
        assertEquals(listOf(0), codes)
        assertNull(home.view(R.id.submitBtnTv))
    }

    @Test
    fun withdrawBindsChecksAndPaysOutOrReportsTheRefusal() {
        val home = startHome()
        val results = mutableListOf<Pair<Int, String?>>()
        val info = WithdrawInfoBean().apply {
            money = "0.5"; withdraw_id = "task-1"; type = "task"; pay_type = 2
            is_verify_phone = true; is_verify_captcha = true; captcha_id = "walk-captcha"
        }
        WithdrawHelper.getInstance().attach(home, null, info) { code, json -> results += code to json }
        // Alipay bound, phone verified by one-click, pre-withdraw, captcha, then the withdraw.
        waitFor("the withdraw") { results.isNotEmpty() }
        // A payout answers 2, and the json holds the paid message.
        assertEquals(2, results[0].first)
        assertTrue(results[0].second!!.contains("0.5元已提现到您的支付宝"))

        // More than the balance left: refused at the pre-withdraw.
        info.money = "9"
        WithdrawHelper.getInstance().attach(home, null, info) { code, json -> results += code to json }
        waitFor("the refusal") { results.size == 2 }
        // A refusal answers 1 with no json.
        assertEquals(1 to null, results[1])
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInWithNoDayForTodayIgnoresTheTapAndTheClosedDialogLeavesTheBus() {
        val home = startHome()
        val info = signInInfo().apply { daily_gold.forEach { it.is_today = false } }
        val results = mutableListOf<Int>()
        SignInHelper.getInstance().showSignInDialog(home, null, info) { results += it }
        val content = home.requireViewById<ViewGroup>(android.R.id.content)
        val dialog = (0 until content.childCount).map(content::getChildAt).filterIsInstance<TwoNewerSignInDialog>().single()

        // No day is today: the tap signs nothing and the dialog stays.
        home.tap(R.id.btn_sign_in)
        assertEquals(emptyList<Int>(), results)
        // The dialog stays up for the next tap.
        assertTrue(home.view(R.id.btn_sign_in)!!.isShown)

        home.tap(R.id.tv_cancel)
        assertEquals(listOf(1), results)
        // Cancelling answers 1, and the closed dialog unregisters from the bus.
        assertFalse(EventBus.getDefault().isRegistered(dialog))
    }

    @Test
    fun walkSignInDialogWithNoDayForTodayIgnoresTheSign() {
        val home = startHome()
        val info = signInInfo().apply { daily_gold.forEach { it.is_today = false } }
        val signed = mutableListOf<Int>()
        NewerSignInDialog.show(home, info, { signed += it.day }, {})
        home.tap(R.id.sign_btn)
        assertEquals(emptyList<Int>(), signed)
        assertTrue(home.view(R.id.sign_btn)!!.isShown)
    }

    @Test
    fun walkSignInDialogsFirstReminderToggleWritesTheCalendar() {
        val home = startHome()
        NewerSignInDialog.show(home, signInInfo(), {}, {})
        // "关" is off and "开" is on.
        assertEquals("关", (home.view(R.id.reminder_state_tv) as TextView).text.toString())
        home.tap(R.id.reminder_switch)
        waitFor("the reminder") { calendar.eventTitles() == listOf("签到提醒") }
        assertEquals("开", (home.view(R.id.reminder_state_tv) as TextView).text.toString())
    }

    @Test
    fun withdrawAttachedAgainOnTheSamePageAnswersTheLatestCaller() {
        val home = startHome()
        // More than the balance: each attach ends in the refusal.
        val info = WithdrawInfoBean().apply { money = "9"; withdraw_id = "task-1"; type = "task"; pay_type = 2 }
        val first = mutableListOf<Int>()
        WithdrawHelper.getInstance().attach(home, null, info) { code, _ -> first += code }
        waitFor("the refusal") { first.isNotEmpty() }
        val second = mutableListOf<Int>()
        WithdrawHelper.getInstance().attach(home, null, info) { code, _ -> second += code }
        // Waits on the combined count, so a second answer going to the first caller would also end
        // the wait and then fail below.
        waitFor("the second refusal") { first.size + second.size == 2 }
        // The second attach took over: each caller got exactly one answer.
        assertEquals(listOf(1), first)
        assertEquals(listOf(1), second)
    }

    @Test
    fun withdrawOnAPageNotYetStartedLeavesThePreviousPagesResultAlone() {
        val home = startHome()
        val info = WithdrawInfoBean().apply {
            money = "0.5"; withdraw_id = "task-1"; type = "task"; pay_type = 2
            is_verify_phone = true; is_verify_captcha = true; captcha_id = "walk-captcha"
        }
        val paid = mutableListOf<Int>()
        WithdrawHelper.getInstance().attach(home, null, info) { code, _ -> paid += code }
        waitFor("the withdraw") { paid == listOf(2) }

        // The next page attaches while it is only created, then starts.
        val next = Robolectric.buildActivity(HomeActivity::class.java, home.intent).create()
        val results = mutableListOf<Int>()
        // The withdraw count is read before the new page's attach.
        val sent = server.hits["Withdraw/tixian"]!!.get()
        // Alipay is marked as bound, so no bind step runs.
        WithdrawHelper.getInstance().attach(next.get(), null, WithdrawInfoBean().apply { money = "9"; pay_type = 2; bind_zfb = true }) { code, _ -> results += code }
        next.start().resume()
        homes += next
        waitFor("the refusal") { results.isNotEmpty() }
        // The real sleep lets any late work finish before the last idle delivers it, so a stray
        // extra answer would show up.
        Thread.sleep(500)
        idle(Duration.ZERO)
        assertEquals(listOf(1), results)
        // Exactly one more withdraw request has gone out.
        assertEquals(sent + 1, server.hits["Withdraw/tixian"]!!.get())
    }
}
