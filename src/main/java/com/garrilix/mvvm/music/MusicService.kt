/*
 * Bound service that owns one MediaPlayer and gives clients only a MusicBinder, which reports and
 * pauses playback. onCreate builds both, onBind returns the binder, and onDestroy stops and
 * releases the player.
 */
package com.garrilix.mvvm.music

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder

class MusicService : Service() {

    private var player: MediaPlayer? = null
    private var binder: MusicBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        player = MediaPlayer()
        binder = MusicBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // MusicBinderHolder is cleared only inside this block, so only while a player still
        // exists.
        player?.run {
            stop()
            release()
            player = null
            MusicBinderHolder.binder = null
        }
    }

    inner class MusicBinder : Binder() {

        fun isPlaying(): Boolean {
            return player?.isPlaying ?: false
        }

        fun pause() {
            player?.pause()
        }
    }
}
