package com.garrilix.walk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.walk.home.fragment.WallpaperDetailFragment
import com.garrilix.walk.home.fragment.WallpaperListFragment
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

class WallpaperTest : AppTest() {

    /**
     * With the default of 0 the clock does not move, so only tasks already due run and delayed
     * ones stay queued.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun list(act: Activity) = act.findViewById<RecyclerView>(R.id.rvWallpaper)

    /** Opens the home screen with the wallpaper tab alone and waits for its first page. */
    private fun openWallpaperTab(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // The server answers with this one tab, so the home screen opens onto the wallpaper list.
        server.config["tab_list"] = listOf(mapOf("id" to 4, "name" to "壁纸"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // A page holds 10 wallpapers, so the second page brings the count to 20.
        waitFor("the first wallpaper page") { list(home)?.adapter?.itemCount == 10 }
        return home
    }

    /** Taps the list's cell [position] and builds the detail page it opens. */
    private fun openDetail(home: Activity, position: Int): BaseReplaceFragmentActivity {
        // The holder of an off-screen cell is null until a layout pass has bound it, and the `!!`
        // below would throw.
        list(home).scrollToPosition(position)
        idle()
        list(home).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the detail pages") { (detailList(page)?.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    /**
     * This is null until the detail fragment has added its list, and it throws if that first child
     * is not a RecyclerView.
     */
    private fun detailList(page: Activity): RecyclerView? =
        page.findViewById<android.view.ViewGroup>(R.id.rvContainer)?.getChildAt(0) as RecyclerView?

    private fun shownPage(page: Activity): View {
        // Idle first, so that a click or scroll just made has been laid out before the first
        // visible page is read.
        idle()
        return detailList(page)!!.layoutManager!!.findViewByPosition((detailList(page)!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())!!
    }

    @Test
    fun wallpaperTabPagesThroughTheServerAndOpensTheDetail() {
        val home = openWallpaperTab()
        // The tab hides the back button, which only its own activity shows.
        assertEquals(View.GONE, home.findViewById<TitleBar>(R.id.titleBar).getLeftView().visibility)
        assertEquals("壁纸", home.findViewById<TitleBar>(R.id.titleBar).getTitleView().text.toString())
        // Scrolling to the end of the list loads the next page.
        list(home).scrollToPosition(9)
        waitFor("the second page") { list(home).adapter!!.itemCount == 20 }

        // Position 12 lies on the second page, so the detail must hold all 20 loaded wallpapers
        // and open at 12.
        val page = openDetail(home, 12)
        val detail = page.supportFragmentManager.fragments.filterIsInstance<WallpaperDetailFragment>().single()
        assertTrue(detail.isAdded)
        assertEquals(20, detailList(page)!!.adapter!!.itemCount)
        assertEquals(12, (detailList(page)!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun wallpaperListActivityShowsItsBackButton() {
        // This is built without an intent, as a standalone list that has its own back button.
        val act = Robolectric.buildActivity(WallpaperListActivity::class.java).setup().get()
        waitFor("the first page") { list(act)?.adapter?.itemCount == 10 }
        assertEquals(1, act.supportFragmentManager.fragments.filterIsInstance<WallpaperListFragment>().size)
        act.findViewById<TitleBar>(R.id.titleBar).getLeftView().apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun detailTogglesFullScreenDownloadsAndReports() {
        // Storage is granted up front, so the download goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = openWallpaperTab()
        val page = openDetail(home, 1)

        // One click on the image hides the top bar and the download button, and a second click
        // brings them back.
        shownPage(page).findViewById<View>(R.id.ivWallpaperDetail).performClick()
        idle()
        assertEquals(View.GONE, page.findViewById<View>(R.id.llTop).visibility)
        assertEquals(View.GONE, shownPage(page).findViewById<View>(R.id.llDownload).visibility)
        shownPage(page).findViewById<View>(R.id.ivWallpaperDetail).performClick()
        idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llTop).visibility)

        shownPage(page).findViewById<View>(R.id.llDownload).performClick()
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == "下载成功，请到相册内查看" }
        assertEquals("已下载", shownPage(page).findViewById<TextView>(R.id.tvDownload).text.toString())
        // The file is named after the wallpaper's id, and the report below confirms that id as wp2
        // for position 1.
        val saved = java.io.File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "wp2.png")
        assertTrue(saved.length() > 0)

        // A later detail page reads the mark from the database.
        val again = openDetail(home, 1)
        waitFor("the downloaded mark") { shownPage(again).findViewById<TextView>(R.id.tvDownload).text.toString() == "已下载" }

        shownPage(again).findViewById<View>(R.id.ivReport).performClick()
        val report = shadowOf(again).nextStartedActivity
        assertEquals(WebReportActivity::class.java.name, report.component!!.className)
        assertEquals("wp2", report.getStringExtra("id"))
        val web = Robolectric.buildActivity(WebReportActivity::class.java, report).setup().get()
        // The report page's URL is the server URL from the system property, followed by the report
        // path and the id.
        assertEquals(System.getProperty("walk.server.url") + "xieyi/report?id=wp2", web.reportUrl())
    }

    @Test
    fun aRefreshThatBringsNoWallpapersEmptiesTheListAndEnds() {
        val home = openWallpaperTab()
        // This is set after the first page has loaded, so only the refresh gets no wallpapers.
        server.config["wallpaper_count"] = 0
        // The user pulls the list down.
        val layout = home.requireViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Setting the spinner from code never calls the listener, so the private listener is
        // fetched and called as a pull-down would call it.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The list must be empty and the spinner must have stopped.
        waitFor("the empty list") { list(home).adapter!!.itemCount == 0 && !layout.isRefreshing }
    }

    @Test
    fun aRefusedPermissionOrAFailedDownloadCanBeTriedAgain() {
        val home = openWallpaperTab()
        val page = openDetail(home, 0)
        // Storage refused: nothing is downloaded.
        shownPage(page).findViewById<View>(R.id.llDownload).performClick()
        val asked = shadowOf(page).lastRequestedPermission
        // Every permission that was asked for is answered as denied.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idle()
        // The download must not start after the refusal.
        assertTrue(ShadowToast.getTextOfLatestToast() != "开始下载")

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With no wallpapers on the server the download fails, and with 30 again the same button
        // succeeds.
        server.config["wallpaper_count"] = 0
        shownPage(page).findViewById<View>(R.id.llDownload).performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "下载失败" }
        server.config["wallpaper_count"] = 30
        shownPage(page).findViewById<View>(R.id.llDownload).performClick()
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == "下载成功，请到相册内查看" }
    }
}
