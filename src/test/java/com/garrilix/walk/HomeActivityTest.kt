package com.garrilix.walk

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.nlcd.ui.fragment.ToolMainFragment
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils
import java.time.Duration

class HomeActivityTest : AppTest() {

    /** Starts the app as a returning user, who lands on the home screen. */
    private fun startHome(): HomeActivity {
        // This flag sends startApp past the login page to the home screen.
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // The tabs come from the config request, so they appear after setup returns.
        waitFor("the tabs") { tabNames(home).isNotEmpty() }
        return home
    }

    private fun tabNames(home: HomeActivity): List<String> {
        val bar = home.requireViewById<LinearLayout>(R.id.ll_tabs)
        // Every child of the tab bar is taken to be a TextView; any other child fails the cast.
        return (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() }
    }

    private fun battery(home: HomeActivity, level: Int, status: Int) {
        // A sticky broadcast stays delivered to receivers that register after it is sent.
        @Suppress("DEPRECATION")
        home.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeShowsTheConfigTabsThatTheAppHolds() {
        // Id 99 is left out and only id 5 shows, so only ids that the app has a page for become
        // tabs.
        server.config["tab_list"] = listOf(mapOf("id" to 99, "name" to "视频"), mapOf("id" to 5, "name" to "电池"))
        val home = startHome()
        assertEquals(listOf("电池"), tabNames(home))
        // The battery tab loads its page on its own.
        waitFor("the battery page") { home.supportFragmentManager.fragments.any { it is ToolMainFragment } }
    }

    @Test
    fun tabEventsReloadTheTabsAndSwitchOnlyToHeldOnes() {
        val home = startHome()
        // The default list holds every page the app has: the red-packet tab (id 21) is the fourth.
        assertEquals(listOf("首页", "猜成语", "闯关", "红包雨", "壁纸", "视频", "电池"), tabNames(home))
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
        // currentTab is a static on HomeActivity. Here it reads index 3, the red-packet tab's
        // place in the default list.
        assertEquals(3, HomeActivity.currentTab)

        // An empty list from the server clears every tab; there is no fallback to the defaults.
        server.config["tab_list"] = emptyList<Any>()
        EventBus.getDefault().post(TabConfigEvent())
        waitFor("the new tabs") { tabNames(home).isEmpty() }

        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        EventBus.getDefault().post(TabConfigEvent())
        waitFor("the tabs again") { tabNames(home) == listOf("电池") }
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
        // When the red-packet tab is absent, the event leaves the current tab at 0.
        assertEquals(0, HomeActivity.currentTab)

        // Without an answer the tabs of the config held stay.
        server.stop()
        EventBus.getDefault().post(TabConfigEvent())
        // The second on the clock lets the failed request give up before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the failed reload") { HomeActivity.currentTab == 0 && tabNames(home) == listOf("电池") }
    }

    @Test
    fun backKeyOffersTheExitRedPacket() {
        val home = startHome()
        fun dialog(): View? = home.findViewById(R.id.tv_count_down)
        fun back() {
            home.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Four back presses, one for each way out of the exit dialog: dismiss, the countdown, take
        // reward, exit.
        back()
        assertTrue(dialog()!!.isShown)
        // The exit dialog carries an ad in its container.
        assertTrue(home.requireViewById<android.view.ViewGroup>(R.id.fl_ad_container).childCount > 0)
        home.requireViewById<View>(R.id.tv_dismiss).performClick()
        assertNull(dialog())

        back()
        // Two seconds in, the dialog shows its countdown. Five more seconds pass it, and the
        // dialog then closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue((dialog() as TextView).text.endsWith("后消失"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(dialog())

        back()
        home.requireViewById<View>(R.id.tv_take_reward).performClick()
        // Taking the reward opens the red-packet page and closes the dialog.
        assertEquals(RedEnvelopesActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertNull(dialog())

        back()
        // The back press alone never finishes home; only the exit button does.
        assertFalse(home.isFinishing)
        home.requireViewById<View>(R.id.tv_exit_app).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun batteryPageFollowsTheBatteryBroadcasts() {
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val home = startHome()
        waitFor("the battery page") { home.supportFragmentManager.fragments.any { it is ToolMainFragment && it.view != null } }
        val page = home.supportFragmentManager.fragments.first { it is ToolMainFragment } as ToolMainFragment
        val views = page.mDatabind

        battery(home, 50, BatteryManager.BATTERY_STATUS_CHARGING)
        // At level 50 of scale 100 the label reads 50%, and the progress ring takes the same 50 as
        // a float.
        assertEquals("50%", views.tvLabel.text.toString())
        assertEquals("正在充电", views.tvCount.text.toString())
        assertEquals(View.VISIBLE, views.ivTag.visibility)
        assertEquals(50f, views.circularProgress.progress)
        // The remaining-time text is checked exactly: 10 h 10 min at 50% while charging, and 1 h
        // 37 min at 8% while discharging.
        assertEquals("预计可使用：10小时10分钟", views.tvTime.text.toString())

        battery(home, 8, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("8%", views.tvLabel.text.toString())
        assertEquals("未充电", views.tvCount.text.toString())
        assertEquals(View.GONE, views.ivTag.visibility)
        assertEquals("预计可使用：01小时37分钟", views.tvTime.text.toString())

        // The tip of the day comes from the server.
        waitFor("the tip") {
            val tip = page.mViewModel.joke.value
            // The tip has to be in the view model and also shown somewhere under the page's root
            // view.
            !tip.isNullOrEmpty() && ArrayList<View>().also { views.root.findViewsWithText(it, tip, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }
}
