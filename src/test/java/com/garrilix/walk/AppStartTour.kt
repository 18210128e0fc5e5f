package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import com.binioter.guideview.Guide
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import com.garrilix.walk.home.activity.SplashActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.SpUtils
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app from its launcher, as a new user goes through it, with a
 * screenshot of each screen it reaches in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTour : AppTest() {

    /**
     * Saves the activity's screen; a dialog's own window ([over]) is drawn on it behind its dim. [atOnce] lays the
     * screen out without running the looper: each frame that Robolectric runs moves its clock on, and the page's
     * running animations ask for frame after frame, so one idle() can move the clock by seconds.
     */
    private fun shot(activity: Activity, name: String, over: View? = null, atOnce: Boolean = false) {
        val root = activity.window.decorView
        if (atOnce) {
            // The root is measured exactly at its current size, so it can be drawn without the
            // looper turning.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.width, root.height)
        } else shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        over?.let {
            // 0xB3000000 is black at an alpha of 0xB3 (about 70%), the dim that is drawn behind
            // the dialog.
            canvas.drawColor(0xB3000000.toInt())
            it.draw(canvas)
        }
        // mkdirs creates target/screens on the first shot and does nothing after that.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect on the file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    /** Closes the popups laid over the page, as the user closes each one. */
    private fun closePopups(activity: Activity) {
        val content = activity.requireViewById<ViewGroup>(android.R.id.content)
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BasePopupView>().forEach { it.dismiss() }
    }

    /** Taps the home guide's mask, as the user does, until its steps are gone; the mask takes every touch till then. */
    private fun tapGuideAway(activity: Activity) {
        val content = activity.requireViewById<ViewGroup>(android.R.id.content)
        // A tap that does not move the guide on keeps this loop going.
        while (GuideMainUtils.isGuideShowing()) {
            // The guide's views are classes inside Guide, and the last one added is the mask on
            // top.
            val mask = (0 until content.childCount).map { content.getChildAt(it) }.last { it.javaClass.enclosingClass == Guide::class.java }
            touch(mask)
        }
    }

    @Test
    fun launcherToLoginToHomeTabs() {
        // The home tab's floating red packet shows (its icon's placeholder), for the task list.
        server.config["pfhb_icon"] = "http://127.0.0.1:1/pfhb.png"
        // A new user: the home screen opens with the start-up lottery.
        SpUtils.put("is_start_app_show_nine_lottery", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash, "1-launcher")
        waitFor("the launcher to open a page") { nextStarted(splash) != null }

        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Three seconds let the login page's start-up work and animations settle before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shot(login, "2-login")

        // The protocol box is checked first, as the user must check it, before the Alipay login is
        // tapped.
        login.mDatabind.cbProtocol.isChecked = true
        login.mDatabind.dctvAlipayLogin.performClick()
        waitFor("the Alipay sign-in") { nextStarted(login) != null }
        val next = nextStarted(login)!!
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // The device reports its battery as the system does.
        @Suppress("DEPRECATION")
        home.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        )
        // The start-up lottery animation opens the lottery page.
        waitFor("the lottery page") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); nextStarted(home) != null }
        // This builds the lottery page from the intent that the home screen started.
        val lottery = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the lottery grid") { lottery.findViewById<GridView>(R.id.lottery_grid)?.adapter?.count == 9 }
        shot(lottery, "3-lottery")

        val tabs = home.requireViewById<LinearLayout>(R.id.ll_tabs)
        waitFor("the home tabs") { tabs.childCount > 0 }
        // Every tab is visited in order and shot once.
        for (i in 0 until tabs.childCount) {
            // A popup covers the tab bar too: the user closes it before going on.
            closePopups(home)
            tabs.getChildAt(i).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The home tab is shot once with its guide up, which the user taps away before leaving it.
            if (i == 0) waitFor("the home guide") { GuideMainUtils.isGuideShowing() }
            shot(home, "3-home-tab${i + 1}")
            if (i == 0) {
                closePopups(home)
                tapGuideAway(home)
            }
        }

        // The home tab's floating red packet opens the floating task list.
        closePopups(home)
        tabs.getChildAt(0).performClick()
        waitFor("the floating red packet") { home.findViewById<View>(R.id.floatingWidget)?.visibility == View.VISIBLE }
        // One second lets the floating red packet settle before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.floatingWidget).performClick()
        val tab = home.supportFragmentManager.fragments.first { it is NewHomeStepFragment }
        // The list is looked up afresh on each call, because the dialog fragment appears only
        // after the tap.
        fun list() = tab.childFragmentManager.fragments.filterIsInstance<HomeFloatDialogFragment>().firstOrNull()
        waitFor("the task list") { list()?.adapter?.data?.isNotEmpty() == true }
        // The dialog has its own window, so that window is drawn over the home screen.
        shot(home, "3-home-float-list", list()!!.dialog!!.window!!.decorView)
        list()!!.mDatabind.closeBtn.performClick()

        // With the popups that came up since closed, back offers the exit red packet, shot before its 5 s
        // countdown can run out.
        closePopups(home)
        home.onBackPressedDispatcher.onBackPressed()
        // atOnce keeps the looper still. One idle could run seconds of animation frames and use up
        // the countdown.
        shot(home, "4-exit-red-packet", atOnce = true)
    }
}
