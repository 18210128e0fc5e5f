package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.cvideo.utils.PlayerPool
import com.garrilix.cvideo.utils.VideoCacheFactory
import com.garrilix.cvideo.view.PlayerWrapper
import com.garrilix.stub.server.StubServer
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppConfigHolder
import unnamed.SpUtils

/** Runs each test against a fresh backend stand-in on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
abstract class AppTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own server.
     */
    protected val server = StubServer()

    @Before
    fun startServer() {
        // start() returns the free port it bound, and the app reads the server address from this
        // property.
        System.setProperty("walk.server.url", "http://127.0.0.1:${server.start()}/")
        // The empty config bean stands for a config that has not been loaded.
        AppConfigHolder.appConfigBean = AppConfigBean()
        // currentTab is static, so a tab chosen in an earlier test would carry over.
        HomeActivity.currentTab = 0
        // A quiet home screen: the start-up lottery animation counts as shown; a test of it clears this.
        SpUtils.put("is_start_app_show_nine_lottery", true)
        // Each test gets a bus of its own, so no page of an earlier test hears its events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Each test's clock starts again, so the click throttle forgets the taps of earlier tests.
        ClickUtils.reset()
        // Fragments an earlier test handed to a host page it never built must not open in this test's pages.
        (BaseReplaceFragmentActivity::class.java.getDeclaredField("pending").apply { isAccessible = true }.get(null) as ArrayDeque<*>).clear()
        // Each test's app has its own media cache folder, and the pooled players of earlier tests stopped
        // with their threads: the video pages start with neither.
        VideoCacheFactory.cache = null
        PlayerPool::class.java.getDeclaredField("players").apply { isAccessible = true }
            .get(PlayerWrapper::class.java.getDeclaredField("playerPool").apply { isAccessible = true }.get(null)).let { (it as MutableList<*>).clear() }
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper, and its clock 10 ms a turn, until cond holds, while the requests answer on their own threads. */
    protected fun waitFor(what: String, cond: () -> Boolean) {
        // The limit is 10 s of wall time, not of looper time.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The short sleep gives the request threads time to answer between turns.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        }
    }

    /** A finger's touch on [view], down and up near its top-left corner, and what it starts. */
    protected fun touch(view: View) {
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // The event is at (1, 1) with a time of 0. The same point is used for down and up, so
            // the pair reads as a tap.
            val event = MotionEvent.obtain(0, 0, it, 1f, 1f, 0)
            view.dispatchTouchEvent(event)
            // Recycling returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the clock on until cond holds: a video player's own thread keeps time by it. */
    protected fun playUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
            // 20 ms a turn, twice waitFor's step, moves the player's clock on faster.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
    }

    /**
     * The start is peeked, not consumed, so a later nextStartedActivity still returns it.
     */
    protected fun nextStarted(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    /** Starts the app from its launcher and returns the page it opens once the config is in. */
    protected fun startApp(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the launcher to open a page") { nextStarted(splash) != null }
        // This consumes the start, so the returned intent is no longer queued on the launcher.
        return shadowOf(splash).nextStartedActivity
    }
}
