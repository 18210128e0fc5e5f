/*
 * Process-wide slot for the music service's binder, which MusicService.onDestroy sets back to
 * null.
 */
package com.garrilix.mvvm.music

object MusicBinderHolder {
    var binder: MusicService.MusicBinder? = null
}
