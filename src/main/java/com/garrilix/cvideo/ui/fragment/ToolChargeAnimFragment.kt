/*
 * Plays a stored charging animation full screen over the lock screen. It closes its activity when
 * the clip ends, when playback fails, or when a battery event reports discharging. initView sets
 * the window flags and then calls startChargeVideo, which reads the clip path, sound setting and
 * loop setting from SpUtils and starts the player with this fragment as its listener. EventBus
 * delivers battery events between onCreate and onDestroy, and the keep-screen-on flag follows
 * resume and pause. The player is released in onStop only when the activity is going away.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AppConfig.Companion.app
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.cvideo.databinding.FragmentToolChargeAnimBinding
import com.garrilix.cvideo.utils.PowerUtil
import com.garrilix.cvideo.view.PlayerWrapper
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLog
import unnamed.SpUtils
import unnamed.StatusBarHelper

class ToolChargeAnimFragment :
    BaseDbFragment<BaseViewModel, FragmentToolChargeAnimBinding>(),
    Player.Listener {

    // 视频播放器
    private val videoPlayer = PlayerWrapper.getOrCreate(app)

    // 视频资源
    private fun startChargeVideo() {
        // An empty path skips all player setup below and leaves the surface hidden, but the volume
        // is still set.
        val uri = SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "")
        val voiceSwitch = SpUtils.getString(
            "BATTERY_CHARGING_CONNECT_VOICE", ""
        )
        val isLoopMode = SpUtils.getBoolean("KEY_BATTERY_VIDEO_ISLOOP", true)
        if (!TextUtils.isEmpty(uri)) {
            videoPlayer.setVideoSurfaceView(mDatabind.surfaceView)
            // REPEAT_MODE_ONE loops the clip. With REPEAT_MODE_OFF the clip plays once, STATE_ENDED
            // arrives and the activity closes.
            videoPlayer.setRepeatMode(if (isLoopMode) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
            // Registers this fragment for onPlaybackStateChanged and onPlayerError before media is
            // loaded, so the first state changes are not missed.
            videoPlayer.addListener(this)
            // Media is set first, then prepared, then played; play() before prepare() would have
            // nothing to render.
            videoPlayer.prepareMedia(uri)
            videoPlayer.prepare()
            videoPlayer.play()
        }
        // Full volume when the stored voice setting is empty, muted for any non-empty value.
        // Example: "" gives 1.0f and "1" gives 0f.
        videoPlayer.setVolume(if (TextUtils.isEmpty(voiceSwitch)) 1.0f else 0f)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mActivity.run {
            // These two flags let the window appear above the keyguard and dismiss it, so the
            // animation shows while the device is locked.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            StatusBarHelper.setFullScreen(mActivity)
        }
        // Runs after the window flags, so the video starts in a window that already shows over the
        // lock screen.
        startChargeVideo()
    }

    /**
     * MAIN_ORDERED queues the event on the main thread, so finish() and view access below run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(batteryChangeEvent: BatteryChangeEvent?) {
        AppLog.i("BatteryChanging", "onBatteryChangeEvent ---- ")
        // Events are acted on only while the fragment is still valid. A null event is ignored.
        if (batteryChangeEvent != null && !isFragmentInvalid()) {
            if (batteryChangeEvent.isBatteryChanging) {
                AppLog.d(
                    "BatteryChanging",
                    "getStatus==" + batteryChangeEvent.status + "PowerUtil.getLevel==" + PowerUtil.getLevel(
                        mActivity
                    )
                )
                // Only BATTERY_STATUS_DISCHARGING closes the screen. CHARGING and any other status
                // leave it open, and events with isBatteryChanging false are ignored.
                if (batteryChangeEvent.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    // 充电中，不处理
                } else if (batteryChangeEvent.status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    // Keeps finish() from being called again on an activity that is already
                    // closing.
                    if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                        mActivity.finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy bound the span in which battery events
        // can close the activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the screen may sleep while the animation is not in the
        // foreground.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            // The surface is shown once the player can play. States other than READY and ENDED are
            // ignored.
            Player.STATE_READY -> mDatabind.surfaceView.visibility = View.VISIBLE

            Player.STATE_ENDED -> mActivity.finish()

        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // Any playback error closes the activity rather than leaving an empty screen.
        mActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // The player comes from getOrCreate and may be shared, so it is released only when the
        // activity is leaving, not on every stop.
        // A configuration change destroys this fragment too, and its new one gets a player of its own.
        if (mActivity.isFinishing || mActivity.isDestroyed || mActivity.isChangingConfigurations) {
            videoPlayer.release()
        }
    }

}
