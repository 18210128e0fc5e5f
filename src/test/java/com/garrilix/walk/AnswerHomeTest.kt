package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.RankDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.common.app.appViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.SignStateHelper
import unnamed.SpUtils
import java.time.Duration

/**
 * Tests of the challenge tab against the stub server. Each test sets server.config before
 * openChallengeTab, because the first load reads it.
 */
class AnswerHomeTest : AppTest() {

    private lateinit var controller: ActivityController<HomeActivity>
    private val home get() = controller.get()

    /** Starts the app as a returning user whose only tab is the challenge; waits for its first load. */
    private fun openChallengeTab() {
        // This marks the login page as passed, so the launcher opens home rather than login.
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        server.config["tab_list"] = listOf(mapOf("id" to 3, "name" to "闯关"))
        // The activity is built from the intent that the launcher opened.
        controller = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup()
        waitFor("the challenge home") { text(R.id.tv_lives).isNotEmpty() }
    }

    /**
     * This gives an empty string when the view is absent, so asserts fail on the text rather than
     * on null.
     */
    private fun text(id: Int, root: View? = null) = ((root ?: home.window.decorView).findViewById<TextView>(id))?.text?.toString().orEmpty()

    /**
     * This moves the main looper's clock on by ms and runs what falls due. With 0 it runs only
     * what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(id: Int, root: View? = null) {
        (root ?: home.window.decorView).findViewById<View>(id).performClick()
        // Posted work runs before the next assert reads the screen.
        idle()
    }

    /**
     * This returns the first popup of type T laid over the page that is showing. It is null when
     * none is showing, so a dismissed popup does not count.
     */
    private inline fun <reified T : BasePopupView> popup(): T? =
        home.requireViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filterIsInstance<T>().firstOrNull { it.isShow }

    /**
     * This pops the start, so each call sees only the starts that came after the last call.
     */
    private fun started() = shadowOf(home).nextStartedActivity?.component?.className

    /** Pages opened through BaseReplaceFragmentActivity wait in its static queue; none is left for the next test. */
    @After
    fun clearPendingPages() {
        (BaseReplaceFragmentActivity::class.java.getDeclaredField("pending").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // The music is global state; pausing it keeps the next test from starting with it playing.
        SignStateHelper.pauseBgMusic()
    }

    @Test
    fun challengeHomeShowsItsDataBroadcastMusicAndRules() {
        openChallengeTab()
        assertEquals("3", text(R.id.tv_lives))
        assertEquals("¥1000", text(R.id.tv_withdrawal_limit))
        assertEquals("已满", text(R.id.tv_next_live_time))
        waitFor("the broadcast") { home.requireViewById<ViewFlipper>(R.id.vf_rolling_info).childCount == 2 }
        // This lets the flipper bring in its first broadcast line.
        idle(100)
        assertTrue(text(R.id.tv_content, home.requireViewById(R.id.vf_rolling_info)).startsWith("恭喜小明闯关提现1000元"))
        assertTrue(SignStateHelper.isBgMusicPlaying)

        // The music switch turns it off and keeps the choice; leaving the page pauses it.
        tap(R.id.iv_switch_bg)
        assertFalse(SignStateHelper.isBgMusicPlaying)
        assertFalse(SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
        // More than 500 ms pass before the next tap on the switch.
        idle(600)
        tap(R.id.iv_switch_bg)
        assertTrue(SignStateHelper.isBgMusicPlaying)
        controller.pause()
        assertFalse(SignStateHelper.isBgMusicPlaying)
        controller.resume()

        tap(R.id.stv_rule)
        val rules = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, rules.component?.className)
        assertTrue(rules.getStringExtra("web_url")!!.endsWith("/xieyi/help"))
    }

    @Test
    fun startOpensTheIdiomPageOrSignsUpIntoTheChallenge() {
        openChallengeTab()
        // The sign-in offer may cover the start button, so it is closed if it is showing.
        popup<AnswerHomeSignInDialog>()?.dismiss()
        tap(R.id.iv_start_up)
        idle(700)
        // The page opened by start is built so the fragment it hosts can be read.
        val idiom = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("成语闯关", idiom.supportFragmentManager.fragments.single().view.let { (it as TextView).text })

        // With the limited activity on, the first load offers the sign-up; signing up starts the challenge.
        server.config["cg_activity_on"] = true
        // Home is opened again so that its first load sees the new config.
        openChallengeTab()
        waitFor("the sign-up offer") { popup<LimitedActivityDialog>() != null }
        tap(R.id.tv_sign_up, popup<LimitedActivityDialog>())
        // started() pops each start it reads, so a start that does not match is gone from the
        // queue.
        waitFor("the challenge") { idle(100); started() == AnswerQYActivity::class.java.name }
        waitFor("the running challenge") { text(R.id.tv_progress) == "0/1000" }
        assertTrue(text(R.id.tv_remaining_time).startsWith("剩余时间:00:29:"))
    }

    @Test
    fun noLivesOffersFreeEnergyWhileTodaysVideosLast() {
        // With no lives and no videos left today, start only shows a toast and offers no energy
        // dialog.
        server.config["answer_lives"] = 0
        server.config["video_day_num"] = 0
        openChallengeTab()
        popup<AnswerHomeSignInDialog>()?.dismiss()
        tap(R.id.iv_start_up)
        idle(700)
        assertEquals("可领取的体力值已领取完毕！", ShadowToast.getTextOfLatestToast())
        assertTrue(popup<EnergyOverDialog>() == null)

        // With one video left today, the same tap offers the energy dialog.
        server.config["video_day_num"] = 1
        openChallengeTab()
        popup<AnswerHomeSignInDialog>()?.dismiss()
        tap(R.id.iv_start_up)
        idle(700)
        val energy = popup<EnergyOverDialog>()!!
        assertEquals("看视频领1点能量", text(R.id.tv_take, energy))
        tap(R.id.tv_take, energy)
        waitFor("the energy") { ShadowToast.getTextOfLatestToast() == "免费领能量成功" }
        assertFalse(energy.isShow)
        waitFor("the new lives") { text(R.id.tv_lives) == "1" }
    }

    @Test
    fun passedChallengeWithdrawsAfterPhoneBindAndAlipayAuth() {
        server.config["cg_activity_on"] = true
        // With no duration and 1000 starting levels, the challenge is over at once with no level
        // left, as the notice then shows.
        server.config["cg_duration"] = 0
        server.config["cg_start_levels"] = 1000
        openChallengeTab()
        waitFor("the sign-up offer") { popup<LimitedActivityDialog>() != null }
        tap(R.id.tv_sign_up, popup<LimitedActivityDialog>())
        waitFor("the waiting reward") { idle(100); text(R.id.tv_notice_info).contains("即可提现1000元") }
        // The levels still to pass are a whole number.
        assertTrue(text(R.id.tv_notice_info).startsWith("再闯0关，"))
        waitFor("the waiting reward's entry") { idle(50); home.requireViewById<View>(R.id.lav_un_withdraw).visibility == View.VISIBLE }

        // A new login reloads the result: the reward's dialog offers the withdraw.
        appViewModel.loginStateEvent.value = true
        waitFor("the result") { popup<AnswerResultDialog>() != null }
        tap(R.id.tv_confirm, popup<AnswerResultDialog>())
        val security = popup<SecurityVerificationDialog>()!!
        security.phoneInput.setText("13800138000")
        tap(R.id.tv_send_code, security)
        waitFor("the SMS") { server.smsCodeSentTo("13800138000") != null }
        // A wrong code comes first: it is refused and the dialog stays open.
        security.codeInput.setText("000000")
        tap(R.id.tv_confirm, security)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertTrue(security.isShow)
        // The code that the stub server actually sent passes the check.
        security.codeInput.setText(server.smsCodeSentTo("13800138000"))
        tap(R.id.tv_confirm, security)
        waitFor("the withdraw ways") { popup<SelectWithdrawWayDialog>() != null }

        // Alipay is authorised first; the next confirm withdraws.
        val way = popup<SelectWithdrawWayDialog>()!!
        tap(R.id.tv_confirm, way)
        waitFor("the Alipay account") { homeBindsZfb() }
        tap(R.id.tv_confirm, way)
        waitFor("the withdraw") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.apply_withdraw_success) }
        assertFalse(way.isShow)
        // The entry for the waiting reward goes once the withdraw is done.
        waitFor("the reward gone") { idle(50); home.requireViewById<View>(R.id.lav_un_withdraw).visibility == View.GONE }
    }

    /**
     * This is the challenge fragment's view model. first() throws if home hosts no such fragment.
     */
    private val challengeVm get() = home.supportFragmentManager.fragments.filterIsInstance<com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment>().first().mViewModel

    private fun homeBindsZfb(): Boolean {
        // Pending posts run before the LiveData is read.
        idle(50)
        return challengeVm.homeData.value?.data?.bind_zfb == true
    }

    @Test
    fun signInTasksAndRank() {
        openChallengeTab()
        waitFor("the sign-in offer") { popup<AnswerHomeSignInDialog>() != null }
        val signIn = popup<AnswerHomeSignInDialog>()!!
        tap(R.id.tv_sign, signIn)
        waitFor("the sign-in") { !signIn.isShow }

        tap(R.id.lav_task)
        val tasks = popup<GameTaskDialog>()!!
        val list = tasks.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(i: Int): View {
            // The list is laid out by hand, 1000 wide with an unspecified height, so its view
            // holders exist. Without a layout, findViewHolderForAdapterPosition finds none.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1000, 2000)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        waitFor("the daily tasks") { idle(50); list.adapter?.itemCount == 2 }
        assertEquals("领取", text(R.id.stv_btn, row(0)))
        tap(R.id.stv_btn, row(0))
        waitFor("the reward") { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.1元" }
        // No reward is left to claim, so the list closes.
        assertFalse(tasks.isShow)
        // More than 500 ms pass before the task entry is tapped again.
        idle(600)
        // Both tabs' lists come in on one LiveData, so the reload must be in before the tab changes.
        val shown = challengeVm.taskResult.value
        tap(R.id.lav_task)
        waitFor("the list again") { idle(50); challengeVm.taskResult.value !== shown && text(R.id.stv_btn, row(0)) == "已领取" }

        // The growth tab has its own list; a task not yet done takes the user to answer.
        tap(R.id.tv_tab_second, tasks)
        waitFor("the growth tasks") { idle(50); list.adapter?.itemCount == 3 && text(R.id.tv_title, row(0)) == "成功闯关1次" }
        // The claim's red packets stop every flight 2 s after they land, so the start waits for that.
        idle(3000)
        tap(R.id.stv_btn, row(0))
        assertFalse(tasks.isShow)
        idle(700)
        // The unfinished growth task opens its page through BaseReplaceFragmentActivity.
        assertEquals(BaseReplaceFragmentActivity::class.java.name, started())

        tap(R.id.tv_rank)
        val rank = popup<RankDialog>()!!
        // The user has no rank, so the dialog shows them as not ranked.
        waitFor("the rank") { text(R.id.tv_content, rank) == "我的排名：未上榜" }
    }
}
