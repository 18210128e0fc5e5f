package com.garrilix.walk

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewLmkHongbaoDialogFragment
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

/** The home tab's floating task list and its popups. */
class HomeFloatTest : AppTest() {

    /**
     * These switches keep the RTA and withdraw-verification steps out of the flows below, so a
     * withdraw goes straight to the server.
     */
    @Before
    fun calmHome() {
        server.config["is_rta_target"] = false
        server.config["zfb_rta_switch"] = false
        // The icon gets a URL it does not load from.
        server.config["pfhb_icon"] = "http://127.0.0.1:1/pfhb.png"
        server.config["withdraw_verify_phone"] = false
        server.config["withdraw_verify_captcha"] = false
    }

    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // The widget turns visible only once the task config has loaded.
        waitFor("the floating widget") { home.findViewById<View>(R.id.floatingWidget)?.visibility == View.VISIBLE }
        return home
    }

    /**
     * Takes the first NewHomeStepFragment; throws if the home tab is not attached.
     */
    private fun HomeActivity.tab() = supportFragmentManager.fragments.first { it is NewHomeStepFragment }

    /**
     * The popups are added to the tab's child fragment manager, not to the activity's.
     */
    private inline fun <reified T> HomeActivity.dialog(): T? = tab().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Runs the main-looper clock forward, 600 ms by default; later(0) only runs the work already
     * due.
     */
    private fun later(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the list from the widget and waits for its rows. */
    private fun openList(home: HomeActivity): HomeFloatDialogFragment {
        // A pause before the tap, so that a tap coming too soon after the start is not dropped.
        later()
        home.requireViewById<View>(R.id.floatingWidget).performClick()
        // The rows come from an async load, so the dialog can exist with an empty adapter for a
        // while.
        waitFor("the task rows") { home.dialog<HomeFloatDialogFragment>()?.adapter?.data?.isNotEmpty() == true }
        return home.dialog<HomeFloatDialogFragment>()!!
    }

    private fun HomeFloatDialogFragment.row(i: Int, id: Int): TextView =
        mDatabind.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(id)

    private fun rows(vararg rules: Int, need: Int = 3) {
        // Each rule number becomes one row worth 0.3. With need = 0 a row is already done, and its
        // action is to withdraw.
        server.config["float_tasks"] = rules.map { mapOf("ruleId" to it, "title" to "任务$it", "need" to need, "money" to "0.3") }
    }

    @Test
    fun widgetOpensTheListWhoseDoneRowWithdrawsThenShowsTheSuccessPopup() {
        rows(5, need = 0)
        val home = startHome()
        val list = openList(home)
        assertEquals("任务5", list.row(0, R.id.item_title_tv).text.toString())
        assertEquals("去提现", list.row(0, R.id.item_action_tv).text.toString())
        assertTrue(list.mDatabind.adContainer.childCount > 0)

        // WeChat is bound on the way, then Withdraw/mrrwtx pays the row; the list closes for the popup.
        list.row(0, R.id.item_action_tv).performClick()
        // The success popup is a view added under android.R.id.content, not a fragment.
        waitFor("the success popup") { findPopup(home)?.findViewById<View>(com.garrilix.answer.R.id.tv_money) != null }
        assertEquals("+0.3", findPopup(home)!!.findViewById<TextView>(com.garrilix.answer.R.id.tv_money).text.toString())
        // The list closes so that the popup can show.
        assertNull(home.dialog<HomeFloatDialogFragment>())

        val again = openList(home)
        // Reopened, the paid row shows as already withdrawn.
        assertEquals("已提现", again.row(0, R.id.item_action_tv).text.toString())
    }

    @Test
    fun aReloadThatBringsNoRowsLeavesTheOldRowsHarmless() {
        rows(5, 6)
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup()
        val home = controller.get()
        waitFor("the floating widget") { home.findViewById<View>(R.id.floatingWidget)?.visibility == View.VISIBLE }
        val list = openList(home)

        // Back on the page, the list reloads and the server has no rows now: the old rows stay on screen.
        server.config["float_tasks"] = emptyList<Any>()
        // Pausing and resuming is what makes the list reload.
        controller.pause().resume()
        waitFor("the empty reload") { list.mViewModel.itemsLiveData.value?.isEmpty() == true }
        // A tap on a row from the old data starts nothing and leaves the adapter with its 2 rows.
        list.row(0, R.id.item_action_tv).performClick()
        later()
        assertEquals(2, list.adapter.data.size)
        assertNull(nextStarted(home))
    }

    private fun findPopup(home: HomeActivity): TaskWithdrawSuccessDialog? =
        home.requireViewById<android.view.ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filterIsInstance<TaskWithdrawSuccessDialog>().firstOrNull()

    @Test
    fun rowsUnderWayOpenTheirTasksAndARefusedWithdrawKeepsTheList() {
        rows(5, 6, 3, 4)
        // With only the home tab configured, there is no red-packet tab (id 21) for rule 4 to
        // switch to.
        server.config["tab_list"] = listOf(mapOf("id" to 1, "name" to "首页"))
        val home = startHome()
        var list = openList(home)

        // Rule 5: a video, which the server counts, and the rows reload.
        list.row(0, R.id.item_action_tv).performClick()
        // The server counted one view of the video, so the row's progress reads 1 of 3.
        waitFor("the counted video") { list.adapter.data[0].desc == "进度1/3，完成可提现0.3元" }
        // Rule 6: the cash lottery, through the inner splash (position 2).
        list.row(1, R.id.item_action_tv).performClick()
        val lottery = shadowOf(home).nextStartedActivity
        assertEquals(InnerSplashActivityNew::class.java.name, lottery.component?.className)
        assertEquals(2, lottery.getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, -1))
        // Rule 3: the red rain's home page; the list closes.
        list.row(2, R.id.item_action_tv).performClick()
        // Builds the started page to check which fragment it holds.
        val rain = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertTrue(rain.supportFragmentManager.fragments.any { it is RedHomeFragment })
        later()
        assertNull(home.dialog<HomeFloatDialogFragment>())
        // Rule 4 without a red-packet tab (id 21): the red-packet page.
        list = openList(home)
        list.row(3, R.id.item_action_tv).performClick()
        assertEquals(RedEnvelopesActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // A done row worth more than the balance is refused: told, and the list stays.
        server.config["float_tasks"] = listOf(mapOf("ruleId" to 5, "title" to "大额", "need" to 0, "money" to "5.0"))
        list = openList(home)
        list.row(0, R.id.item_action_tv).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "账户余额不足" }
        // The same dialog instance stays, with withdrawing cleared, so another tap can try again.
        assertTrue(home.dialog<HomeFloatDialogFragment>() === list && !list.mViewModel.withdrawing)
    }

    @Test
    fun headerRedPacketsShowTheirResultWithDoubleOrWithdraw() {
        // The four slots in order: left top, right top, left bottom, right bottom. A zero start
        // balance makes the gold slot's double go through a video.
        server.config["home_slots"] = listOf("random", "signed", "lmkhb", "gold")
        server.config["start_balance"] = "0"
        val home = startHome()
        fun result() = home.dialog<NewLmkGoldResultDialogFragment>()?.view
        fun tap(id: Int) {
            later()
            home.requireViewById<View>(id).performClick()
            // Runs only what the tap posted, without moving the clock.
            later(0)
        }

        // The gold one, with no balance: its double is a video, after which the server doubles it.
        tap(R.id.task_lay_right_bottom)
        waitFor("the gold result") { result() != null }
        assertEquals("看视频翻倍领取", result()!!.findViewById<TextView>(R.id.doubleRewardTv).text.toString())
        result()!!.findViewById<View>(R.id.doubleBtnIv).performClick()
        waitFor("the double") { ShadowToast.getTextOfLatestToast() == "恭喜获得66金币" }
        later()

        // The zero-threshold one: its video, then the result with the cash it paid, to withdraw.
        tap(R.id.task_lay_left_bottom)
        home.dialog<NewLmkHongbaoDialogFragment>()!!.requireView().findViewById<View>(R.id.btnLay).performClick()
        waitFor("the cash result") { result() != null }
        assertEquals("恭喜获得66金币", result()!!.findViewById<TextView>(R.id.goldTv).text.toString())
        // The 0.3 paid by the zero-threshold packet is the whole balance.
        assertEquals("我的余额：0.3元", result()!!.findViewById<TextView>(R.id.userMoneyTv).text.toString())
        result()!!.findViewById<View>(R.id.doubleBtnIv).performClick()
        // The result's double button leads to withdrawing here.
        assertEquals(AtmWithDrawActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // One a day: the next is refused.
        tap(R.id.task_lay_left_bottom)
        home.dialog<NewLmkHongbaoDialogFragment>()!!.requireView().findViewById<View>(R.id.btnLay).performClick()
        // A second packet on the same day is refused.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "今日红包已领取" }
    }

    @Test
    fun hundredYuanPopupEndsTheGuideChainAndQueueDialogBindsItsContent() {
        // The new-user packet is already taken, so the hundred-yuan popup comes in its place.
        SpUtils.put("KEY_NEW_USER_RED", true)
        server.config["baiyuan_guide"] = true
        val home = startHome()
        waitFor("the hundred-yuan popup") { home.dialog<NewBYHongBaoDialogFragment>()?.view != null }
        val popup = home.dialog<NewBYHongBaoDialogFragment>()!!.requireView()
        // The title shows one participant.
        assertEquals("已有1人参与百元活动", popup.findViewById<TextView>(R.id.hd_title_tv).text.toString())
        popup.findViewById<View>(R.id.btnLay).performClick()
        assertEquals(CashRedEnvelopeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // A queued dialog shows the layout its binder names, as the binder binds it.
        var bound: TextView? = null
        val binder = object : QueueDialogFragment.ContentBinder {
            override fun getLayout() = R.layout.item_bai_yuan_roll
            override fun onBindDialog(dialog: Dialog, view: View) {
                bound = (view as TextView).apply { text = "排队弹窗" }
            }
        }
        // The binder and the type 7 go in through setup before show; type must read 7 afterwards.
        val queued = QueueDialogFragment.newInstance().apply { setup(binder, 7) }
        queued.show(home.supportFragmentManager, "queue")
        // The dialog's view is built when the posted show runs.
        later(0)
        assertEquals("排队弹窗", bound!!.text.toString())
        assertTrue(queued.isAdded && queued.type == 7)
    }
}
