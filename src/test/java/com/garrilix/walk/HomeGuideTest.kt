package com.garrilix.walk

import android.os.Looper
import android.widget.ImageView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.event.RtaDialogEvent
import com.garrilix.common.event.WalkFlowEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialogk.KNewUserRedPacketDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.reward.dialog.GoldRedDialog
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils
import unnamed.DensityUtils
import com.garrilix.common.bean.walk.HomeGuideEvent
import unnamed.UserManager
import java.time.Duration

/** The home guide chain that the charge tab starts once its data is in. */
class HomeGuideTest : AppTest() {

    /** What the chain posts at its end. */
    class Events {
        /**
         * Every event the chain posted, in order. Filled only after startHome registers the
         * receiver.
         */
        val posted = ArrayList<Any>()

        @Subscribe
        fun onRta(event: RtaDialogEvent) {
            posted.add(event)
        }

        @Subscribe
        fun onWalkFlow(event: WalkFlowEvent) {
            posted.add(event)
        }

        @Subscribe
        fun onHomeGuide(event: HomeGuideEvent) {
            posted.add(event)
        }
    }

    private val events = Events()

    @Before
    fun forgetTheLastRun() {
        // The chain's once-per-run flags live in statics, which outlive a test.
        listOf("goldRedShown", "rtaFlowShown", "pendingRtaFlow").forEach {
            // setBoolean with a null target writes the static fields.
            GuideHomeHelper::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(null, false)
        }
        // Clears the static guide reference, so isGuideShowing starts false.
        GuideMainUtils::class.java.getDeclaredField("guide").apply { isAccessible = true }.set(null, null)
        // Shows the new-user packet and no sign-in reward, unless a test sets otherwise.
        server.config["is_view_nuser_red"] = "1"
        server.config["show_sign_reward"] = 0
    }

    /** A user's home screen; its charge tab starts the guide chain once its data is in. */
    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Registered before the activity starts, so that posts made during start-up are caught.
        EventBus.getDefault().register(events)
        return Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
    }

    /** As AppTest.waitFor, with the clock running: the new-user red packet comes 200 ms after the start. */
    private fun waitShown(what: String, cond: () -> Boolean) = waitFor(what) {
        // Moves the clock 50 ms on each poll, so a popup delayed by the clock can come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        cond()
    }

    private inline fun <reified T : BasePopupView> popup(home: HomeActivity): T? {
        val content = home.requireViewById<ViewGroup>(android.R.id.content)
        // XPopup popups are views added under the content view, so they are looked up there.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    /** Opens the result page the chain started and returns its money line. */
    private fun resultMoney(home: HomeActivity): String {
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BaseReplaceFragmentActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        return page.requireViewById<TextView>(R.id.tv_money).text.toString()
    }

    @Test
    fun newUserClaimsTheRedPacketThroughItsVideo() {
        val home = startHome()
        waitShown("the new-user red packet") { popup<KNewUserRedPacketDialog>(home) != null }
        val dialog = popup<KNewUserRedPacketDialog>(home)!!
        assertEquals("1.0元", dialog.findViewById<TextView>(R.id.coin_tv).text.toString())
        // The server must have counted exactly one show of the packet for this user.
        waitFor("the show report") { server.newUserRedShows(UserManager.getInstance().userId) == 1 }

        // The video (stand-in) is watched, then the server pays the packet.
        dialog.findViewById<View>(R.id.watch_video).performClick()
        waitFor("the result page") { shadowOf(home).peekNextStartedActivity() != null }
        assertNull(popup<KNewUserRedPacketDialog>(home))
        assertEquals("+1.0元", resultMoney(home))
        // Claiming the packet sets the flag that makes the next start a returning user.
        assertTrue(SpUtils.getBoolean("KEY_NEW_USER_RED", false))
    }

    @Test
    fun returningUserGetsTheGoldRedPacketThroughItsVideo() {
        // A device that had its new-user red packet is not a new user any more.
        SpUtils.put("KEY_NEW_USER_RED", true)
        val home = startHome()
        waitShown("the gold red packet") { popup<GoldRedDialog>(home) != null }
        assertNull(popup<KNewUserRedPacketDialog>(home))

        popup<GoldRedDialog>(home)!!.findViewById<View>(R.id.btn_watch_video).performClick()
        waitFor("the result page") { shadowOf(home).peekNextStartedActivity() != null }
        assertNull(popup<GoldRedDialog>(home))
        assertEquals("+0.5元", resultMoney(home))
        // The gold packet's video path posts no event.
        assertTrue(events.posted.isEmpty())
    }

    @Test
    fun closingThePacketsGoesOnToTheRtaPayoutOnce() {
        val home = startHome()
        waitShown("the new-user red packet") { popup<KNewUserRedPacketDialog>(home) != null }
        popup<KNewUserRedPacketDialog>(home)!!.findViewById<View>(R.id.closeIv).performClick()

        // Closing goes on to the reward flow: the gold red packet, whose close goes on to the RTA payout.
        waitShown("the gold red packet") { popup<GoldRedDialog>(home) != null }
        assertNull(popup<KNewUserRedPacketDialog>(home))
        popup<GoldRedDialog>(home)!!.findViewById<View>(R.id.iv_close).performClick()
        // Closing the gold packet is what posts the RTA event.
        waitFor("the RTA event") { events.posted.isNotEmpty() }
        assertNull(popup<GoldRedDialog>(home))
        assertTrue(events.posted.single() is RtaDialogEvent)
        // Exactly one event is posted, and it asks for the payout to show.
        assertTrue((events.posted.single() as RtaDialogEvent).show == true)
    }

    private fun inWindow(view: View): IntArray = IntArray(2).also { view.getLocationInWindow(it) }

    @Test
    fun withTheRtaPaidTheWalkGuideFollowsAndEndsOnTheRedPacketSlot() {
        SpUtils.put("KEY_NEW_USER_RED", true)
        // A sign-in reward and the Alipay RTA switch off lead the chain to the walk guide. The
        // slots put the red packet at left top.
        server.config["show_sign_reward"] = 1
        server.config["zfb_rta_switch"] = false
        server.config["home_slots"] = listOf("lmkhb", "signed", "random", "zfblxj")
        val home = startHome()
        waitShown("the walk guide") { GuideMainUtils.isGuideShowing() }
        assertTrue(events.posted.single() is WalkFlowEvent)

        // GuideMainWalk2 sits under the charge button, centred on it.
        val charge = home.requireViewById<View>(R.id.stepClickGetGoldBtn)
        val tip = ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "充电赚金币，点这里领取", View.FIND_VIEWS_WITH_TEXT) }.single()
        // The tip's top is the button's bottom plus 2 dp.
        assertEquals(inWindow(charge)[1] + charge.height + DensityUtils.dp(2), inWindow(tip)[1])
        // The tip's left edge is centred under the button, then shifted 16 dp to the right. For
        // example, a button at x 100 of width 200 with a tip of width 120 puts the tip at 100 + 40
        // + 16 dp.
        assertEquals(inWindow(charge)[0] + (charge.width - tip.width) / 2 + DensityUtils.dp(16), inWindow(tip)[0])

        // A tap on the mask goes on to GuideMainWalk3: the red-packet slot's picture beside the slot.
        touch(tip.parent as View)
        val slot = home.requireViewById<View>(R.id.task_lay_left_top)
        val picture = home.requireViewById<ImageView>(R.id.guide_content_3)
        assertTrue(GuideMainUtils.isGuideShowing())
        // While the guide is up, the slot itself is hidden and its picture is drawn in its place
        // at the same width.
        assertEquals(View.INVISIBLE, slot.visibility)
        assertEquals(slot.width, picture.drawable.intrinsicWidth)

        // Tapping the picture ends the guide; the page is asked back to its top (HomeGuideEvent 10000).
        picture.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(GuideMainUtils.isGuideShowing())
        assertEquals(View.VISIBLE, slot.visibility)
        // The shown flag stays set after the guide closes, unlike the showing flag.
        assertTrue(GuideMainUtils.isGuideShown())
        assertEquals(10000, events.posted.filterIsInstance<HomeGuideEvent>().single().position)
    }
}
