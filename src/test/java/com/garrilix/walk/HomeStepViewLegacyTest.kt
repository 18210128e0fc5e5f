package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.HomePresenter
import com.garrilix.walk.home.view.HomeStepView
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.google.gson.Gson
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.HomeStepCallback
import unnamed.SpUtils
import java.net.URI
import java.time.Duration

class HomeStepViewLegacyTest : AppTest() {

    /**
     * Counts only floating-widget taps; the other hooks do nothing.
     */
    private class Host : HomeStepCallback {
        var widgetClicks = 0
        override fun onFloatingWidgetClick() { widgetClicks++ }
        override fun onToolClick() {}
        override fun onHeaderTaskClick(task: MainHeaderTaskBean?) {}
        override fun onPageStart() {}
        override fun showGoldReward(gold: Int, fromSignIn: Boolean) {}
        override fun showGold(gold: String?) {}
        override fun reloadConfig() {}
    }

    /** The legacy page on the home screen: a failed load shows the retry, and a fast double tap on it reloads once. */
    @Test
    fun legacyPageRetriesOncePerTapBurst() {
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        server.config["pfhb_icon"] = "http://127.0.0.1/pfhb.png"
        server.config["baiyuan_guide"] = true
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // Taken before stopping; URI.port is -1 if the URL gives no port.
        val port = URI(System.getProperty("walk.server.url")).port
        // Stopped after the home screen has loaded, so only the hand-built page's first load
        // fails.
        server.stop()

        val host = Host()
        val presenter = HomePresenter(home)
        val page = HomeStepView(home, presenter, host)
        // Attached before onCreate, so the results of the load started below reach the page.
        presenter.attachView(page)
        page.onCreate(null)
        // Put in the activity's content so the page sits in a window as it would on screen.
        home.findViewById<ViewGroup>(android.R.id.content).addView(page.rootView)
        val empty = page.rootView.findViewById<View>(R.id.empty_view)
        waitFor("the failed load") { empty.visibility == View.VISIBLE }

        server.start(port)
        empty.performClick()
        // Two taps at once bring one reload, checked below by a single hit on Home/index.
        empty.performClick()
        val adapter = page.rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter as MultiTypeAdapter
        waitFor("the page") { adapter.items.isNotEmpty() }
        assertEquals(1, server.hits["Home/index"]?.get())
        assertEquals(View.GONE, empty.visibility)
        // The first row is the user info, and every other row is a task row.
        assertTrue(adapter.items[0] is HomeMainUserInfo && adapter.items.drop(1).all { it is HomeTask.DataBean.ListBean })

        // The floating widget and the cash envelope run through the same throttle.
        val widget = page.rootView.findViewById<View>(R.id.floatingWidget)
        val envelope = page.rootView.findViewById<View>(R.id.animationLay)
        assertTrue(widget.visibility == View.VISIBLE && envelope.visibility == View.VISIBLE)
        widget.performClick()
        widget.performClick()
        assertEquals(1, host.widgetClicks)
        envelope.performClick()
        assertEquals(CashRedEnvelopeActivity::class.java.name, nextStarted(home)?.component?.className)
        // 600 ms of looper time passes the throttle window, so the next tap counts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        widget.performClick()
        assertEquals(2, host.widgetClicks)
        page.onDestroy()
    }

    /** The legacy page's video countdown goes on past a video task that came without its data. */
    @Test
    fun legacyVideoCountdownSkipsATaskWithoutData() {
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        val presenter = HomePresenter(home)
        val page = HomeStepView(home, presenter, Host())
        presenter.attachView(page)
        page.onCreate(null)
        home.findViewById<ViewGroup>(android.R.id.content).addView(page.rootView)
        val adapter = page.rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter as MultiTypeAdapter
        waitFor("the page") { adapter.items.isNotEmpty() }

        // A task built here has data; the Gson-parsed one below has data set to null.
        val video = VideoTaskInfo().apply { data.title = "看视频"; data.remain_time = 5 }
        try {
            // The dataless task comes after the counting one, so the countdown has to get past it.
            page.onDataLoaded(listOf(adapter.items[0], video, Gson().fromJson("{\"data\":null}", VideoTaskInfo::class.java)))
            // Waited on rather than idled, since the countdown's timer thread runs in real time.
            waitFor("the countdown's tick") { video.data.remain_time < 5 }
        } finally {
            // The countdown runs on a timer thread of its own, which must not outlive the test.
            page.onDestroy()
        }
    }
}
