/*
 * Wraps one ExoPlayer SimpleExoPlayer as a Player so video screens can borrow players from a
 * process-wide pool instead of building a new one each time. getOrCreate hands out a pooled
 * wrapper or builds one with createPlayer. prepareMedia loads a progressive stream through the
 * wrapper's VideoCacheFactory data sources. reset puts playback settings back to defaults and
 * returns the wrapper to the pool. Every Player override forwards unchanged to the wrapped player,
 * so listeners, surfaces and playlist state live on that player and travel with the wrapper
 * between users. Playing media takes getOrCreate, prepareMedia, then prepare and play, with a
 * surface set for video, and ends with reset.
 */
package com.garrilix.cvideo.view

import android.content.Context
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import com.garrilix.cvideo.utils.PlayerPool
import com.garrilix.cvideo.utils.VideoCacheFactory

/**
 * exoPlayer defaults to a fresh createPlayer result, evaluated only when no player is passed;
 * passing one lets a caller supply a differently built player while keeping the pooling and
 * prepareMedia loading.
 */
class PlayerWrapper(
    private val context: Context,
    private val exoPlayer: SimpleExoPlayer = createPlayer(context)
) : Player {
    /**
     * Built once per wrapper from the context it was created with, and reused by every
     * prepareMedia call as the data source factory for ProgressiveMediaSource.
     */
    private var dataSourceFactory = VideoCacheFactory(context)
    
    companion object {
        // One pool shared by every wrapper in the process, so pooled players outlive any single
        // screen; it keeps at most 10 idle players (extra returns are released).
        private val playerPool = PlayerPool(10 )

        // Delegates to PlayerPool.releaseAll; after this, getOrCreate builds a fresh wrapper
        // whenever acquirePlayer has none to give.
        fun clearPool() {
            playerPool.releaseAll()
        }


        // Builds the default player for a new wrapper. The buffer size target takes priority over
        // the time thresholds, and audio is tagged as media music.
        fun createPlayer(context: Context): SimpleExoPlayer {
            // With no extension mode set, the player uses only the library's built-in renderers.
            val renderersFactory = DefaultRenderersFactory(context)
            val exoPlayerBuilder = SimpleExoPlayer.Builder(context, renderersFactory)
            // 优化播放器设置
            exoPlayerBuilder.setLoadControl(
                DefaultLoadControl.Builder()
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .build()
            )
            // 设置音频格式
            val audioAttributes = AudioAttributes.Builder()
                //设置内容类型音乐
                .setContentType(C.CONTENT_TYPE_MUSIC)
                //设置音频管理器堆栈的音频用法
                .setUsage(C.USAGE_MEDIA)
                .build()
            // The true argument makes the player manage audio focus itself: it requests focus when
            // playing and pauses or lowers volume when another app takes focus.
            exoPlayerBuilder.setAudioAttributes(audioAttributes, true)
            // Each call builds a separate player with its own playback thread and buffers, which
            // is why callers go through getOrCreate to reuse pooled ones.
            return exoPlayerBuilder.build()
        }

        // Reuses a pooled wrapper if one is free; only when acquirePlayer returns null is a new
        // wrapper with a new player built.
        // That one holds the application context, as the pool outlives every screen.
        fun getOrCreate(context: Context): PlayerWrapper {
            // The context is only used on the fallback path; a pooled wrapper keeps the context it
            // was first built with.
            return playerPool.acquirePlayer() ?: PlayerWrapper(context.applicationContext)
        }
    }

    override fun pause() {
        exoPlayer.pause()
    }

    /**
     * Only sets playWhenReady; sound and frames start once the player has been prepared and has
     * buffered enough, so prepareMedia and prepare must come first.
     */
    override fun play() {
        exoPlayer.play()
    }

    /**
     * Returns the wrapper to a neutral state and then to the shared pool; once this returns, the
     * pool may give the same wrapper to another caller, so this caller must stop using it.
     */
    fun reset() {
        // stop(true) also drops the playlist and rewinds, leaving the player idle with no media
        // for its next user.
        exoPlayer.stop(true) // 彻底停止加载
        exoPlayer.clearMediaItems() // 清空媒体项
        exoPlayer.clearAuxEffectInfo() // 清除音效
        // Detaches the last surface so the pooled player no longer draws into, or holds, a view
        // from the previous screen.
        exoPlayer.clearVideoSurface() // 清除视频输出
        // 1f is full player volume, the value a new player starts with; device volume is not
        // touched.
        exoPlayer.setVolume(1f) // 恢复音量
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF // 重置循环模式
        exoPlayer.shuffleModeEnabled = false // 关闭随机播放
        // Set false so a wrapper taken from the pool does not start playing as soon as its next
        // user prepares it.
        exoPlayer.playWhenReady = false // 不自动播放
        exoPlayer.playbackParameters = PlaybackParameters.DEFAULT // 恢复播放速度
        // Recycling comes last so the wrapper re-enters the pool only after every setting above is
        // back to its default.
        playerPool.recyclePlayer(this)
    }

    /**
     * Replaces whatever the player held with one progressive (single-file) stream at mediaUri; it
     * does not call prepare, so nothing loads until prepare is called.
     */
    fun prepareMedia(mediaUri: String) {
        val mediaItem = MediaItem.Builder()
            .setUri(mediaUri)
            .setDrmSessionForClearPeriods(true)
            .build()

        // A new ProgressiveMediaSource.Factory is made on each call, but all of them read through
        // the wrapper's single dataSourceFactory.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)

        // 设置媒体源
        exoPlayer.setMediaSource(mediaSource, true) // resetPosition=true
    }

    /**
     * Both listener overloads register on the wrapped player, and reset does not remove them, so a
     * listener stays attached to the pooled player until removeListener is called.
     */
    override fun addListener(listener: Player.EventListener) {
        exoPlayer.addListener(listener)
    }

    override fun addListener(listener: Player.Listener) {
        exoPlayer.addListener(listener)
    }

    /**
     * For a player from createPlayer, which sets no media source factory, items added here load
     * through the library's default media source factory, not dataSourceFactory; only prepareMedia
     * uses that.
     */
    override fun addMediaItem(index: Int, mediaItem: MediaItem) {
        exoPlayer.addMediaItem(index, mediaItem)
    }

    override fun addMediaItem(mediaItem: MediaItem) {
        exoPlayer.addMediaItem(mediaItem)
    }

    override fun addMediaItems(index: Int, mediaItems: MutableList<MediaItem>) {
        exoPlayer.addMediaItems(index, mediaItems)
    }

    override fun addMediaItems(mediaItems: MutableList<MediaItem>) {
        exoPlayer.addMediaItems(mediaItems)
    }

    /**
     * Unlike reset, this empties the playlist without returning the wrapper to the pool.
     */
    override fun clearMediaItems() {
        exoPlayer.clearMediaItems()
    }

    /**
     * Clears whichever surface is attached; the overloads below clear only when the given surface,
     * holder or view is the one currently attached.
     */
    override fun clearVideoSurface() {
        exoPlayer.clearVideoSurface()
    }

    override fun clearVideoSurface(surface: Surface?) {
        exoPlayer.clearVideoSurface(surface)
    }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        exoPlayer.clearVideoSurfaceHolder(surfaceHolder)
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) {
        exoPlayer.clearVideoSurfaceView(surfaceView)
    }

    override fun clearVideoTextureView(textureView: TextureView?) {
        exoPlayer.clearVideoTextureView(textureView)
    }

    override fun decreaseDeviceVolume() {
        exoPlayer.decreaseDeviceVolume()
    }

    /**
     * Player calls and callbacks belong to this looper; for a player from createPlayer the builder
     * takes the creating thread's looper, or the main looper if that thread has none.
     */
    override fun getApplicationLooper(): Looper {
        return exoPlayer.applicationLooper
    }

    /**
     * For a player from createPlayer this reports the music content type and media usage set
     * there.
     */
    override fun getAudioAttributes(): AudioAttributes {
        return exoPlayer.getAudioAttributes()
    }

    override fun getAvailableCommands(): Player.Commands {
        return exoPlayer.getAvailableCommands()
    }

    /**
     * Buffered position as a percentage of duration, 0 to 100, and 0 while either is unknown;
     * 30000 ms buffered of 120000 ms gives 25.
     */
    override fun getBufferedPercentage(): Int {
        return exoPlayer.bufferedPercentage
    }

    override fun getBufferedPosition(): Long {
        return exoPlayer.getBufferedPosition()
    }

    override fun getContentBufferedPosition(): Long {
        return exoPlayer.getContentBufferedPosition()
    }

    override fun getContentDuration(): Long {
        return exoPlayer.getContentDuration()
    }

    override fun getContentPosition(): Long {
        return exoPlayer.getContentPosition()
    }

    /**
     * C.INDEX_UNSET while no ad is playing.
     */
    override fun getCurrentAdGroupIndex(): Int {
        return exoPlayer.currentAdGroupIndex
    }

    override fun getCurrentAdIndexInAdGroup(): Int {
        return exoPlayer.currentAdIndexInAdGroup
    }

    override fun getCurrentCues(): MutableList<Cue> {
        return exoPlayer.getCurrentCues()
    }

    override fun getCurrentLiveOffset(): Long {
        return exoPlayer.getCurrentLiveOffset()
    }

    override fun getCurrentManifest(): Any? {
        return exoPlayer.getCurrentManifest()
    }

    override fun getCurrentMediaItem(): MediaItem? {
        return exoPlayer.getCurrentMediaItem()
    }

    override fun getCurrentPeriodIndex(): Int {
        return exoPlayer.getCurrentPeriodIndex()
    }

    override fun getCurrentPosition(): Long {
        return exoPlayer.getCurrentPosition()
    }

    override fun getCurrentStaticMetadata(): MutableList<Metadata> {
        return exoPlayer.getCurrentStaticMetadata()
    }

    override fun getCurrentTag(): Any? {
        return exoPlayer.getCurrentTag()
    }

    override fun getCurrentTimeline(): Timeline {
        return exoPlayer.getCurrentTimeline()
    }

    override fun getCurrentTrackGroups(): TrackGroupArray {
        return exoPlayer.getCurrentTrackGroups()
    }

    override fun getCurrentTrackSelections(): TrackSelectionArray {
        return exoPlayer.getCurrentTrackSelections()
    }

    override fun getCurrentWindowIndex(): Int {
        return exoPlayer.getCurrentWindowIndex()
    }

    override fun getDeviceInfo(): DeviceInfo {
        return exoPlayer.getDeviceInfo()
    }

    override fun getDeviceVolume(): Int {
        return exoPlayer.getDeviceVolume()
    }

    /**
     * C.TIME_UNSET until the duration is known, for example before the media has been prepared.
     */
    override fun getDuration(): Long {
        return exoPlayer.getDuration()
    }

    override fun getMediaItemAt(index: Int): MediaItem {
        return exoPlayer.getMediaItemAt(index)
    }

    override fun getMediaItemCount(): Int {
        return exoPlayer.getMediaItemCount()
    }

    override fun getMediaMetadata(): MediaMetadata {
        return exoPlayer.getMediaMetadata()
    }

    override fun getNextWindowIndex(): Int {
        return exoPlayer.getNextWindowIndex()
    }

    override fun getPlayWhenReady(): Boolean {
        return exoPlayer.getPlayWhenReady()
    }

    /**
     * Older name on the Player interface for getPlayerError below; both forward to the wrapped
     * player.
     */
    override fun getPlaybackError(): ExoPlaybackException? {
        return exoPlayer.getPlaybackError()
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return exoPlayer.getPlaybackParameters()
    }

    /**
     * One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY or STATE_ENDED; after reset it is
     * STATE_IDLE.
     */
    override fun getPlaybackState(): Int {
        return exoPlayer.getPlaybackState()
    }

    override fun getPlaybackSuppressionReason(): Int {
        return exoPlayer.getPlaybackSuppressionReason()
    }

    override fun getPlayerError(): ExoPlaybackException? {
        return exoPlayer.getPlayerError()
    }

    override fun getPreviousWindowIndex(): Int {
        return exoPlayer.getPreviousWindowIndex()
    }

    override fun getRepeatMode(): Int {
        return exoPlayer.getRepeatMode()
    }

    override fun getShuffleModeEnabled(): Boolean {
        return exoPlayer.getShuffleModeEnabled()
    }

    override fun getTotalBufferedDuration(): Long {
        return exoPlayer.getTotalBufferedDuration()
    }

    override fun getVideoSize(): VideoSize {
        return exoPlayer.getVideoSize()
    }

    override fun getVolume(): Float {
        return exoPlayer.getVolume()
    }

    override fun hasNext(): Boolean {
        return exoPlayer.hasNext()
    }

    override fun hasPrevious(): Boolean {
        return exoPlayer.hasPrevious()
    }

    override fun increaseDeviceVolume() {
        exoPlayer.increaseDeviceVolume()
    }

    override fun isCommandAvailable(command: Int): Boolean {
        return exoPlayer.isCommandAvailable(command)
    }

    override fun isCurrentWindowDynamic(): Boolean {
        return exoPlayer.isCurrentWindowDynamic()
    }

    override fun isCurrentWindowLive(): Boolean {
        return exoPlayer.isCurrentWindowLive()
    }

    override fun isCurrentWindowSeekable(): Boolean {
        return exoPlayer.isCurrentWindowSeekable()
    }

    override fun isDeviceMuted(): Boolean {
        return exoPlayer.isDeviceMuted()
    }

    override fun isLoading(): Boolean {
        return exoPlayer.isLoading()
    }

    override fun isPlaying(): Boolean {
        return exoPlayer.isPlaying()
    }

    override fun isPlayingAd(): Boolean {
        return exoPlayer.isPlayingAd()
    }

    override fun moveMediaItem(currentIndex: Int, newIndex: Int) {
        exoPlayer.moveMediaItem(currentIndex, newIndex)
    }

    override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) {
        exoPlayer.moveMediaItems(fromIndex, toIndex, newIndex)
    }

    override fun next() {
        exoPlayer.next()
    }

    /**
     * Needed after prepareMedia or any playlist change before the player loads; calling it again
     * from the idle state after an error retries loading.
     */
    override fun prepare() {
        exoPlayer.prepare()
    }

    override fun previous() {
        exoPlayer.previous()
    }

    /**
     * Frees the wrapped player's decoders and threads permanently; a released wrapper must not go
     * back to the pool through reset, or later users would get a player that can no longer play.
     */
    override fun release() {
        exoPlayer.release()
    }

    /**
     * Listeners must be removed here before reset, or they keep receiving events from whoever uses
     * the pooled player next.
     */
    override fun removeListener(listener: Player.EventListener) {
        exoPlayer.removeListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        exoPlayer.removeListener(listener)
    }

    override fun removeMediaItem(index: Int) {
        exoPlayer.removeMediaItem(index)
    }

    override fun removeMediaItems(fromIndex: Int, toIndex: Int) {
        exoPlayer.removeMediaItems(fromIndex, toIndex)
    }

    /**
     * windowIndex picks a playlist entry and positionMs is measured within it; C.TIME_UNSET means
     * that entry's default position.
     */
    override fun seekTo(windowIndex: Int, positionMs: Long) {
        exoPlayer.seekTo(windowIndex, positionMs)
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    override fun seekToDefaultPosition() {
        exoPlayer.seekToDefaultPosition()
    }

    override fun seekToDefaultPosition(windowIndex: Int) {
        exoPlayer.seekToDefaultPosition(windowIndex)
    }

    /**
     * Device methods change the system stream volume, unlike setVolume, which scales only this
     * player's output.
     */
    override fun setDeviceMuted(muted: Boolean) {
        exoPlayer.setDeviceMuted(muted)
    }

    override fun setDeviceVolume(volume: Int) {
        exoPlayer.setDeviceVolume(volume)
    }

    override fun setMediaItem(mediaItem: MediaItem) {
        exoPlayer.setMediaItem(mediaItem)
    }

    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
        exoPlayer.setMediaItem(mediaItem, startPositionMs)
    }

    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) {
        exoPlayer.setMediaItem(mediaItem, resetPosition)
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>) {
        exoPlayer.setMediaItems(mediaItems)
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, startWindowIndex: Int, startPositionMs: Long) {
        exoPlayer.setMediaItems(mediaItems, startWindowIndex, startPositionMs)
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, resetPosition: Boolean) {
        exoPlayer.setMediaItems(mediaItems, resetPosition)
    }

    /**
     * The same flag that play and pause toggle and that reset sets false.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        exoPlayer.setPlayWhenReady(playWhenReady)
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        exoPlayer.setPlaybackParameters(playbackParameters)
    }

    /**
     * Shorthand for changing only the speed in playbackParameters; reset returns it to
     * PlaybackParameters.DEFAULT, speed 1.
     */
    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer.setPlaybackSpeed(speed)
    }

    override fun setRepeatMode(repeatMode: Int) {
        exoPlayer.setRepeatMode(repeatMode)
    }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        exoPlayer.setShuffleModeEnabled(shuffleModeEnabled)
    }

    /**
     * A new surface replaces the previous one; reset clears it, so each user must attach its own.
     */
    override fun setVideoSurface(surface: Surface?) {
        exoPlayer.setVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        exoPlayer.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        exoPlayer.setVideoTextureView(textureView)
    }

    /**
     * Scales this player's output from 0 (silent) to 1 (full); reset restores 1.
     */
    override fun setVolume(audioVolume: Float) {
        exoPlayer.setVolume(audioVolume)
    }

    /**
     * Goes idle but keeps the media items, so prepare can start again; stop(true) below also
     * clears them and is what reset uses.
     */
    override fun stop() {
        exoPlayer.stop()
    }

    override fun stop(reset: Boolean) {
        exoPlayer.stop(reset)
    }

}
