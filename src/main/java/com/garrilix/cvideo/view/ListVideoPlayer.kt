/*
 * Binds one list item's TextureView and URL to a PlayerWrapper taken from
 * PlayerWrapper.getOrCreate while VideoPreloadManager.shouldPreload accepts the item's position,
 * and detaches it otherwise. Selection changes in the manager decide whether the item holds a
 * player; when it does, preloadingIndex events prepare it, and each READY state asks the manager
 * to preloadNext. ON_RESUME posts a delayed msgPrepare on a main-looper Handler, whose handler
 * starts playback only if the item is selected; ON_PAUSE cancels pending messages and pauses.
 * Player errors drop the player and build a new one, up to five times.
 */
package com.garrilix.cvideo.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.cvideo.utils.VideoPreloadManager
import unnamed.AppLog

/**
 * 列表中视频播放辅助类
 */
class ListVideoPlayer(
    private val lifecycleOwner: LifecycleOwner,
    private val listControl: VideoPreloadManager,
    private val config: Config,
) : LifecycleEventObserver, Player.Listener, Handler.Callback {

    /**
     * Holds the per-item settings that attachPlayer applies again to every new player, so
     * listeners and volume set earlier survive a player swap.
     */
    class Config(
        //当前视频在列表中的位置
        var position: Int,
        //视频显示控件
        var videoView: TextureView?,
        //视频地址
        var url: String,
    ) {
        //播放器状态监听器
        val listeners: ArrayList<Player.Listener> = ArrayList<Player.Listener>()

        //是否打开音量
        var isVolumeOn: Boolean = true

        //是否可播放
        var isPlayable: Boolean = true
    }

    private val tag = ListVideoPlayer::class.java.simpleName
    /**
     * What-codes for the two handler messages: msgPrepare starts playback after a delay, and
     * msgCheckPlay makes the manager reset after the switch delay.
     */
    private val msgPrepare = 10011
    private val msgCheckPlay = 10022
    /**
     * Uses this class as the callback, so both messages are handled in handleMessage on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    //播放器
    private var player: PlayerWrapper? = null

    //是否要控制播放暂停
    private var waitingForPlay = false

    //异常时，重试次数
    private var retryCount = 0

    //异常时，最大重试次数
    private val maxRetries = 5

    /**
     * Kept in a field so the same instance can be passed to removeObserver when the item leaves
     * the preload range.
     */
    private val positionObserver: Observer<Int> = Observer {
        onPositionChanged(it)
    }

    init {
        // A lifecycle that is already destroyed is not observed, so this item then gets no resume,
        // pause or destroy events.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.addObserver(this)
        }

        //视频选中变化，
        listControl.onSelectChange.observe(lifecycleOwner, {

            // Each selection change checks the range again. Inside it, the item gets a player and
            // listens to preloadingIndex. Outside it, the item releases its player and stops
            // listening.
            if (isInPreloadRange()) {
                if (null == player) {
                    setPlayer(PlayerWrapper.getOrCreate(globalContext))
                }
                listControl.preloadingIndex.observe(lifecycleOwner,positionObserver)
            } else {
                setPlayer(null)
                listControl.preloadingIndex.removeObserver(positionObserver)
            }
        })
    }

    //开始播放准备
    private fun startPlayback() {
        if (config.isPlayable) {
            if (null == player) {
                setPlayer(PlayerWrapper.getOrCreate(globalContext))
            }

            prepareIfIdle()
            //如果播放器未处于播放状态，则播放
            player?.play()
        }
    }

    /**
     * 只有在：初始化和播放完成时，才需要调用播放器播放
     */
    private fun prepareIfIdle() {
        // prepare() only starts loading from IDLE; the call is skipped when READY or BUFFERING.
        if (!isReady() && !isBuffering()) {
            player?.prepare()
        }
    }

    private fun logState(msg: String) {
        AppLog.d(
            tag,
            listControl.currentPosition.toString() + "/" + config.position + " " + config.url + " " + player + " " + msg
        )
    }

    private fun pausePlayer() {
        player?.pause()
    }

    private fun attachPlayer(player: PlayerWrapper) {
        player.addListener(this)
        for (listener in config.listeners) {
            player.addListener(listener)
        }
        player.setVideoTextureView(config.videoView)
        // With REPEAT_MODE_ONE the item loops and does not reach STATE_ENDED during normal
        // playback.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.setVolume(if (config.isVolumeOn) 1f else 0f)
        // Listeners are added before the URL is loaded, so state changes caused by loading reach
        // them.
        player.prepareMedia(config.url)
    }

    private fun detachPlayer(player: PlayerWrapper?) {
        player?.removeListener(this)
        for (listener in config.listeners) {
            player?.removeListener(listener)
        }
        // Listeners are removed before reset, so state changes from the reset are not delivered to
        // this item or its config listeners.
        player?.reset()
    }

    private fun retryPlayback() {
        // The failed player is dropped first. If the position is no longer in preload range, the
        // item is left without a player.
        setPlayer(null)
        if (listControl.shouldPreload(config.position)) {
            retryCount++
            if (retryCount <= maxRetries) {
                // On the second failure in a row, the pool is cleared before a new player is
                // taken. READY sets retryCount back to 0, so five failures without reaching READY
                // end the retries.
                if (retryCount == 2) {
                    PlayerWrapper.clearPool()
                }
                setPlayer(PlayerWrapper.getOrCreate(globalContext))
                if (isSelected()) {
                    //播放
                    prepareIfIdle()
                    startPlayback()
                }
            }
        }
    }

    private fun onPositionChanged(preloadOffset: Int?) {
        // Example: position 7 with current position 5 gives offset 2. Only when preloadingIndex
        // emits 2 does this item act.
        val offsetFromCurrent = config.position - listControl.currentPosition
        if (null != preloadOffset && offsetFromCurrent == preloadOffset) {
            if (player == null) {
                setPlayer(PlayerWrapper.getOrCreate(globalContext))
            }

            if (isInPreloadRange()) {
                // A ready player passes the preload on to the next item. Otherwise this one starts
                // loading, and its later READY calls preloadNext from onPlaybackStateChanged.
                if (isReady()) {
                    listControl.preloadNext()
                } else {
                    prepareIfIdle()
                }
            }
        }
    }

    fun isInPreloadRange(): Boolean {
        return listControl.shouldPreload(config.position)
    }

    private fun setPlayer(player: PlayerWrapper?) {
        // Passing the same instance, or null twice, returns early, so the current player is not
        // detached and reset for nothing.
        if (this.player == player) return
        //移除上一次的
        this.player?.let {
            detachPlayer(it)
        }
        //绑定当前的
        player?.let {
            attachPlayer(it)
        }
        this.player = player
    }

    override fun handleMessage(msg: Message): Boolean {
        // Messages that arrive after destroy are ignored and reported as not handled.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return false
        }

        if (msg.what == msgPrepare) {
            if (isSelected()) {
                //播放当前
                startPlayback()
                val currentIndex = listControl.onSelectChange.value
                // Writes only when the value differs, so the init observer is not run again for an
                // unchanged selection.
                if (null == currentIndex || currentIndex != config.position) {
                    listControl.onSelectChange.value = config.position
                }
            }
        } else if (msg.what == msgCheckPlay) {
            if (isSelected()) {
                //监测当前是否异常
                listControl.reset()
            }
        }
        return true
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying && waitingForPlay) {
            //范围前台事件，变播放状态
            waitingForPlay = false
            // The check is scheduled only while no prepare is pending. It runs after
            // listControl.switchDelay.
            if (!handler.hasMessages(msgPrepare)) {
                val message = handler.obtainMessage(msgCheckPlay)
                message.isAsynchronous = true
                handler.sendMessageDelayed(message, listControl.switchDelay)
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_BUFFERING -> if (isSelected()) {
                logState("正在加载数据")
            } else {
                logState("正在预加载数据")
            }

            Player.STATE_ENDED -> logState("结束")
            Player.STATE_IDLE -> logState("初始化")
            Player.STATE_READY -> {
                logState("加载完成准备播放")
                // Reaching READY ends the current error streak.
                retryCount = 0
                if (isInPreloadRange()) {
                    listControl.preloadNext()
                }
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // Retry runs before logging, so the player in the log line is the replacement, or null.
        retryPlayback()
        AppLog.e(
            tag,
            "$this ${config.position} ${config.url} ${player} onPlayerError ${error.message}"
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }

            else -> {}
        }
    }

    fun onResume() {
        waitingForPlay = true
        listControl.onPageChanged(config.position)

        /*
        准备数据进行播放
         */
        val delay = if (isReady()) {
            0L
        } else {
            //无可直接播放的，延迟等待页面滚动完成
            if (listControl.fastScroll) {
                500L
            } else {
                300L
            }
        }
        // A pending prepare is kept rather than rescheduled, so repeated resumes do not push it
        // back.
        if (!handler.hasMessages(msgPrepare)) {
            val message = handler.obtainMessage(msgPrepare)
            message.isAsynchronous = true
            handler.sendMessageDelayed(message, delay)
        }
    }

    fun onPause() {
        waitingForPlay = false
        // Both pending messages are cancelled, so a delayed start cannot resume playback after a
        // pause.
        if (handler.hasMessages(msgPrepare)) {
            handler.removeMessages(msgPrepare)
        }
        if (handler.hasMessages(msgCheckPlay)) {
            handler.removeMessages(msgCheckPlay)
        }
        //暂停播放
        pausePlayer()
    }

    //添加播放器状态监听器
    fun addListener(listener: Player.Listener) {
        player?.addListener(listener)
        // Also stored in config, so the listener is added to every later player too.
        config.listeners.add(listener)
    }

    //设置是否打开音量
    fun setVolumeOn(isVolumeOn: Boolean) {
        player?.setVolume(if (isVolumeOn) 1f else 0f)
        config.isVolumeOn = isVolumeOn
    }

    fun isReady(): Boolean {
        return player?.playbackState == Player.STATE_READY
    }

    fun isBuffering(): Boolean {
        return player?.playbackState == Player.STATE_BUFFERING
    }

    /**
     * True when the manager's current position equals this item's position.
     */
    fun isSelected(): Boolean {
        return listControl.currentPosition == config.position
    }

    fun onDestroy() {
        // Detaches the listeners from the player and resets it.
        setPlayer(null)
    }
}
