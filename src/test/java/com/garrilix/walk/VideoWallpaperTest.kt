package com.garrilix.walk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.app.appConfig
import com.garrilix.common.webview.JLWebView
import com.garrilix.cvideo.ui.dialog.VideoDownloadDialog
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.ui.dialog.VideoRingDialog
import com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.cvideo.ui.fragment.VideoListFragment
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import kotlinx.coroutines.runBlocking
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

/**
 * Tests of the video wallpaper tab (tab id 6), its full grid and the pager opened from either.
 */
class VideoWallpaperTest : AppTest() {

    /**
     * Advances the main looper's clock by ms and runs every task due by then; 0 runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun grid(act: Activity): RecyclerView? = act.findViewById(R.id.rv_video)

    /** The home screen with the video wallpaper tab alone (tab id 6). */
    private fun openVideoTab(waitForGrid: Boolean = true): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        server.config["tab_list"] = listOf(mapOf("id" to 6, "name" to "视频"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        if (waitForGrid) waitFor("the nine videos") { grid(home)?.adapter?.itemCount == 9 }
        return home
    }

    /** Taps video [position] of the grid in [act] and builds the pager page it opens. */
    private fun openPager(act: Activity, position: Int): BaseReplaceFragmentActivity {
        // Position 20 of the full grid is off screen until scrolled to, and its holder exists only
        // after the idle.
        grid(act)!!.scrollToPosition(position)
        idle()
        grid(act)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        waitFor("video page $position") { detail(page, position)?.view != null }
        idle(50)
        return page
    }

    private fun pager(page: FragmentActivity) = page.supportFragmentManager.fragments.filterIsInstance<ToolVideoListFragment>().single()

    private fun detail(page: FragmentActivity, position: Int) =
        pager(page).childFragmentManager.findFragmentByTag("f$position") as ToolVideoDetailFragment?

    private fun popups(act: Activity) = act.findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    @Test
    fun videoTabShowsNineOpensTheFullGridAndThePagerAtTheTappedVideo() {
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val home = openVideoTab()
        // "更多" opens every video of the list (the server has 24 of the 30 asked for).
        home.findViewById<View>(R.id.tv_more).performClick()
        val all = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idle()
        assertEquals(1, all.supportFragmentManager.fragments.filterIsInstance<VideoListFragment>().size)
        // The full list asks for 30 videos, and the server has 24.
        assertEquals(24, grid(all)!!.adapter!!.itemCount)

        val page = openPager(home, 4)
        assertEquals(9, page.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
        assertEquals(4, page.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // Titles count from 1, so position 4 shows 视频5.
        assertEquals("视频5", detail(page, 4)!!.requireView().findViewById<TextView>(R.id.v2_title).text.toString())
        // A video of the full grid opens the pager too, with the full list.
        val fromAll = openPager(all, 20)
        assertEquals(24, fromAll.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }

    @Test
    fun videoPageGuidePlayPauseMuteCollectAndRingtone() {
        val page = openPager(openVideoTab(), 0)
        // The guide covers the first open; a tap on it closes it for good.
        val guide = popups(page).filterIsInstance<VideoGuideDialog>().single()
        guide.findViewById<View>(R.id.iv_introdution).performClick()
        assertFalse(guide.isShow)
        assertTrue(SpUtils.getBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", false))

        val db = detail(page, 0)!!.mDatabind
        // Play/pause: the whole video area toggles the paused cover.
        (db.surfaceVideo.parent as View).performClick()
        idle(20)
        assertEquals(View.VISIBLE, db.clCover.visibility)
        idle(600)
        (db.surfaceVideo.parent as View).performClick()
        idle(20)
        assertEquals(View.INVISIBLE, db.clCover.visibility)

        // Mute starts unset (muted); the first tap turns the sound on, the second mutes it.
        db.ivBack.performClick()
        idle(600)
        // Mute starts unset, which counts as muted, so the first tap gives false.
        assertEquals(false, appConfig().muteLiveData().value)
        db.ivBack.performClick()
        idle()
        assertEquals(true, appConfig().muteLiveData().value)
        assertTrue(db.ivBack.isSelected)

        // Collect goes to the server; a second tap takes it back.
        idle(600)
        db.llShare.performClick()
        waitFor("the collect") { db.ivCollect.isSelected }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // Exactly one collect request reached the server.
        assertEquals(1, server.hits["JiXingLaiDianStore/storeVedio"]?.get())
        idle(600)
        db.llShare.performClick()
        waitFor("the uncollect") { !db.ivCollect.isSelected }
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())

        // The ringtone page loads the video's ring_url; back closes it.
        idle(600)
        db.llLike.performClick()
        val ring = popups(page).filterIsInstance<VideoRingDialog>().single()
        val web = ring.findViewById<ViewGroup>(R.id.dialogContentLay).getChildAt(0) as JLWebView
        // The ringtone URL shares the server base of the video URLs.
        assertEquals(server.videoUrl("v1").substringBefore("/video/") + "/xieyi/ring", shadowOf(web).lastLoadedUrl)
        page.onBackPressedDispatcher.onBackPressed()
        assertFalse(ring.isShow)
    }

    @Test
    fun setAsChargingAnimationDownloadsTheVideoFirstThenSetsItAtOnce() {
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val page = openPager(openVideoTab(), 1)
        val db = detail(page, 1)!!.mDatabind
        // The cover hides once the player is ready; only a playable video may be downloaded.
        playUntil("the player") { db.ivLoading.visibility == View.INVISIBLE }
        db.tvFollow.performClick()
        waitFor("the download dialog") { popups(page).any { it is VideoDownloadDialog } }
        // Gives the download dialog 2.5 seconds of its timed work before the file is checked.
        idle(2500)
        val url = server.videoUrl("v2")
        waitFor("the charging file") { SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "") == url }
        assertFalse(SpUtils.getBoolean("KEY_BATTERY_VIDEO_ISLOOP", true))
        // The download is also recorded under type 2. The DAO call suspends, so it is run
        // blocking.
        waitFor("the record") { runBlocking { DatabaseManager.recordDatabase.recordDao().findByUrlAndType(url, 2).isNotEmpty() } }
        // Recorded, so the other button sets it at once.
        SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", "")
        idle(600)
        db.llComment.performClick()
        waitFor("设置成功") { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertEquals(url, SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE", ""))
    }

    @Test
    fun aFailedListFetchToastsAndTheGuideShowsOnlyOnce() {
        server.config["video_count"] = 3
        // Only three videos exist here, so the default wait for nine would never finish.
        val home = openVideoTab(waitForGrid = false)
        waitFor("the three videos") { grid(home)?.adapter?.itemCount == 3 }
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val page = openPager(home, 2)
        // The flag was set before the page opened, so no guide shows.
        assertTrue(popups(page).none { it is VideoGuideDialog })

        server.stop()
        // A new home screen with the server stopped: the list fetch fails with a toast and an
        // empty grid.
        val again = Robolectric.buildActivity(HomeActivity::class.java, homeIntent(home)).setup().get()
        waitFor("the failure toast") { ShadowToast.shownToastCount() > 0 && grid(again) != null }
        assertEquals(0, grid(again)!!.adapter!!.itemCount)
    }

    @Test
    fun theGuideAskedForOnANewPageShowsThereAfterTheFirstPageClosed() {
        val home = openVideoTab()
        grid(home)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val first = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        waitFor("the guide") { popups(first.get()).any { it is VideoGuideDialog } }
        // The first page had shown its guide and is now destroyed, before the second page asks for
        // one.
        first.pause().stop().destroy()
        idle(600)
        val page = openPager(home, 1)
        VideoGuideDialog.show(page)
        idle(50)
        assertTrue(popups(page).filterIsInstance<VideoGuideDialog>().single().isShow)
    }

    @Test
    fun aRingtoneDownloadNoAppOpensIsDropped() {
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        val page = openPager(openVideoTab(), 0)
        idle(600)
        detail(page, 0)!!.mDatabind.llLike.performClick()
        val ring = popups(page).filterIsInstance<VideoRingDialog>().single()
        val web = ring.findViewById<ViewGroup>(R.id.dialogContentLay).getChildAt(0) as JLWebView
        // No app on the phone opens web links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(web).downloadListener.onDownloadStart("http://127.0.0.1/ring.mp3", "", "", "audio/mpeg", 1L)
        idle()
        // The ringtone dialog stays open after the dropped download.
        assertTrue(ring.isShow)
    }

    private fun homeIntent(home: Activity) = Intent(home, HomeActivity::class.java)
}
