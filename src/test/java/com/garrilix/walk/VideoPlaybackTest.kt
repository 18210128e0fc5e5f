package com.garrilix.walk

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.cvideo.view.PlayerWrapper
import com.garrilix.walk.home.activity.HomeActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils

/** Each page of the video pager plays the server's video on a pooled ExoPlayer. */
class VideoPlaybackTest : AppTest() {

    /** Opens the video tab and taps its first video. */
    private fun openPager(): Activity {
        // The guide flag is preset so the guide popup does not cover the pager.
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        SpUtils.put("KEY_IS_SHOWN_VIDEO_GUIDE", true)
        server.config["tab_list"] = listOf(mapOf("id" to 6, "name" to "视频"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        // The tab's page shows once the home screen's config is in.
        waitFor("the videos") { home.findViewById<RecyclerView>(R.id.rv_video)?.adapter?.itemCount == 9 }
        home.findViewById<RecyclerView>(R.id.rv_video).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Reads private fields by reflection, so renaming listPlayer or player breaks these tests.
     */
    private fun field(of: Any, name: String): Any? = of.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(of)

    /** The player page [position] holds, if it holds one. */
    private fun player(page: Activity, position: Int): Player? {
        val pager = (page as BaseReplaceFragmentActivity).supportFragmentManager.fragments.filterIsInstance<ToolVideoListFragment>().single()
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position. A page not yet created gives null.
        val detail = pager.childFragmentManager.findFragmentByTag("f$position") as ToolVideoDetailFragment? ?: return null
        return field(detail, "listPlayer")?.let { field(it, "player") } as Player?
    }

    private fun uri(player: Player) = player.currentMediaItem!!.playbackProperties!!.uri.toString()

    @Test
    fun theShownVideoPlaysLoopedAndASwipeHandsPlayToTheNext() {
        val page = openPager()
        playUntil("the first video to play") { player(page, 0)?.isPlaying == true }
        val first = player(page, 0)!!
        assertEquals(server.videoUrl("v1"), uri(first))
        assertEquals(Player.REPEAT_MODE_ONE, first.repeatMode)

        page.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        playUntil("the second video to play") { player(page, 1)?.isPlaying == true }
        assertEquals(server.videoUrl("v2"), uri(player(page, 1)!!))
        // Swiping to the next page leaves the first player with play-when-ready off.
        assertFalse(first.playWhenReady)
    }

    @Test
    fun withTheSharedCacheFolderTakenBothVideosStillPlay() {
        // Someone else holds the shared cache's folder, so the players go without the shared cache.
        val holder = SimpleCache(java.io.File(RuntimeEnvironment.getApplication().cacheDir, "exo"), NoOpCacheEvictor())
        val page = openPager()
        playUntil("the first video to play") { player(page, 0)?.isPlaying == true }
        page.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        playUntil("the second video to play") { player(page, 1)?.isPlaying == true }
        // Released so later tests can open the folder again.
        holder.release()
    }

    @Test
    fun aPlayerBackInThePoolComesOutPausedAtNormalSpeed() {
        val used = PlayerWrapper.getOrCreate(RuntimeEnvironment.getApplication())
        used.playWhenReady = true
        used.setPlaybackSpeed(2f)
        used.shuffleModeEnabled = true
        // reset() returns the player to the pool. The next getOrCreate hands back the same
        // instance with playback state, speed and shuffle cleared.
        used.reset()
        val next = PlayerWrapper.getOrCreate(RuntimeEnvironment.getApplication())
        assertSame(used, next)
        assertFalse(next.playWhenReady)
        assertEquals(1f, next.playbackParameters.speed)
        assertFalse(next.shuffleModeEnabled)
    }
}
