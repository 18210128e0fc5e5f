package com.garrilix.walk

import android.content.Intent
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import com.garrilix.cvideo.ui.activity.ChargeAnimActivity
import com.garrilix.cvideo.ui.fragment.ToolChargeAnimFragment
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils

/** The charging animation opens when the charger is plugged in and plays the stored video. */
class ChargeAnimTest : AppTest() {

    /**
     * Robolectric's application, shared by every helper here: the broadcasts go out from it and
     * the started pages are read back from it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Plugs the charger in (or out) and returns the page this opened, if any. */
    private fun power(connected: Boolean): Intent? {
        // The receiver runs only once the main looper is idled. nextStartedActivity then takes the
        // intent off the queue, or gives null when nothing was started.
        app.sendBroadcast(Intent(if (connected) Intent.ACTION_POWER_CONNECTED else Intent.ACTION_POWER_DISCONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun player(act: ChargeAnimActivity): Player {
        val fragment = act.supportFragmentManager.fragments.filterIsInstance<ToolChargeAnimFragment>().single()
        // Reads the private field named videoPlayer by reflection, so renaming that field breaks
        // this helper at run time.
        return ToolChargeAnimFragment::class.java.getDeclaredField("videoPlayer").apply { isAccessible = true }.get(fragment) as Player
    }

    @Test
    fun pluggingInPlaysTheStoredVideoLoopedAndPullingOutClosesIt() {
        val url = server.videoUrl("v7")
        SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", url)
        // The page is built from the intent that the plug-in broadcast started, so it sees what
        // the receiver put in it.
        val act = Robolectric.buildActivity(ChargeAnimActivity::class.java, power(true)!!).setup().get()
        val player = player(act)
        playUntil("the video to be ready") { player.playbackState == Player.STATE_READY }
        // The player must be playing the exact URL stored under the file key.
        assertEquals(url, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertTrue(player.playWhenReady)
        assertEquals(View.VISIBLE, act.findViewById<SurfaceView>(com.garrilix.cvideo.R.id.surfaceView).visibility)
        assertTrue(server.videoHits.get() > 0)

        // Pulling the charger out must open nothing new and must finish the screen that is open.
        assertNull(power(false))
        assertTrue(act.isFinishing)
    }

    @Test
    fun anUnloopedVideoClosesAtItsEndARefusedOneAtOnceAndNoVideoOpensNothing() {
        // With no video stored, plugging in opens no page at all.
        assertNull(power(true))

        SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", server.videoUrl("v8"))
        SpUtils.put("KEY_BATTERY_VIDEO_ISLOOP", false)
        val act = Robolectric.buildActivity(ChargeAnimActivity::class.java, power(true)!!).setup().get()
        assertEquals(Player.REPEAT_MODE_OFF, player(act).repeatMode)
        playUntil("the video's end") { player(act).playbackState == Player.STATE_ENDED && act.isFinishing }

        // A file the server no longer has: the playback error closes the screen.
        SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", server.videoUrl("v9").removeSuffix(".mp4"))
        val failed = Robolectric.buildActivity(ChargeAnimActivity::class.java, power(true)!!).setup().get()
        playUntil("the playback error") { failed.isFinishing }
        // After the error the player is back in the idle state, not stuck buffering.
        assertEquals(Player.STATE_IDLE, player(failed).playbackState)
    }

    @Test
    fun aRecreatedScreenStopsTheOldVideo() {
        SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", server.videoUrl("v7"))
        val screen = Robolectric.buildActivity(ChargeAnimActivity::class.java, power(true)!!).setup()
        val old = player(screen.get())
        playUntil("the video to play") { old.isPlaying }
        screen.recreate()
        // The idle lets the old instance's teardown run before its player is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the old page's video still plays", old.isPlaying)
    }
}
