/*
 * Shows one video page: it builds a ListVideoPlayer over a shared VideoPreloadManager, binds
 * title, store count and cover to the view model, and handles clicks for back, collect, mute,
 * play/pause, ring and setting the charging video. newInstance supplies the helper, position and
 * item as fields before the view exists, and initView builds a player only when both helper and
 * item are present. The fragment is itself the player listener: reaching STATE_READY hides the
 * cover and sets playbackReady, which setVideo needs before offering a download. The collect
 * result flows from favoriteLiveData into storeLiveData and the item's is_store, and the app-wide
 * mute flag drives both the volume and ivBack's selected state.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appConfig
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.cvideo.bean.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.cvideo.databinding.ToolFragmentVideoDetailBinding
import com.garrilix.cvideo.ui.dialog.VideoDownloadDialog
import com.garrilix.cvideo.ui.dialog.VideoRingDialog
import com.garrilix.cvideo.utils.VideoCacheUtil
import com.garrilix.cvideo.utils.VideoPreloadManager
import com.garrilix.cvideo.view.ListVideoPlayer
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SpUtils

class ToolVideoDetailFragment : BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoDetailBinding>(),
    Player.Listener {


    companion object {


        /**
         * Values are assigned straight to fields on the new instance, not through arguments; a
         * null bean becomes an empty Data_2, so videoItem is non-null after this call.
         */
        fun newInstance(
            position: Int, videoBean: Data_2?,
            playerHelper: VideoPreloadManager,
        ): Fragment {
            return ToolVideoDetailFragment().apply {
                this.playerHelper = playerHelper
                this.playPosition = position
                this.videoItem = videoBean ?: Data_2()
            }
        }

    }


    private var listPlayer: ListVideoPlayer? = null


    private var playerHelper: VideoPreloadManager? = null

    private var videoItem: Data_2? = null

    /**
     * Stays -1 until newInstance sets it, and is passed to ListVideoPlayer.Config as the page
     * position.
     */
    private var playPosition: Int = -1

    // 播放器是否已就绪
    private var playbackReady = false

    init {
        // The callback receives a map from permission name to granted flag.
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

            handlePermissionResult(it)

        }
    }

    private fun handlePermissionResult(it: Map<String, Boolean>) {

        // Keeps only granted entries, so comparing their count with the full map size shows
        // whether any permission was refused; for example, two requested and one granted gives 1
        // against 2, and the toast is shown.
        val filterMap = it.filterValues { it }

        val granted = ArrayList<String>()

        for (entry in filterMap.entries) {

            entry.key?.let { it1 ->

                granted.add(it1)

            }

        }

        // Succeeds only when every requested permission was granted; an empty result counts as
        // success.
        if (granted.size == it.size) {

            setVideo()

        } else {

            ToastUtils.showToast("缺少通知权限，无法设置充电视频哦~", true)

        }

    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Only STATE_READY is handled; other states leave the cover and the flag alone, and
        // nothing here sets playbackReady back to false.
        if (playbackState == Player.STATE_READY) {
            mViewModel.coverVisibleLiveData.value = false
            playbackReady = true
        }
    }


    override fun onResume() {
        super.onResume()

        // setSourceUrl does nothing (its body is empty); a null url is passed as an
        // empty string.
        playerHelper?.setSourceUrl(videoItem?.url ?: "")
    }

    private fun showSetResult(result: Boolean) {
        if (result) {
            ToastUtils.showToast("设置成功")
        } else {
            ToastUtils.showToast("设置失败")
        }
    }


    /**
     * If the video is already cached, the url is stored as the charging animation and success is
     * shown at once; otherwise a download dialog is offered only once the player has been ready,
     * and failure is shown if it has not.
     */
    private fun setVideo() {
        val data = videoItem ?: return
        val url = data.url ?: ""
        if (TextUtils.isEmpty(url)) return

        // The cache check runs on the IO dispatcher, and toasts and dialogs are switched back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            if (VideoCacheUtil.isCached(data)) {
                // Looping is turned off and the url itself, not a local file path, is stored under
                // the charging animation key.
                SpUtils.put("KEY_BATTERY_VIDEO_ISLOOP", false)
                SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", url)
                withContext(Dispatchers.Main) {
                    showSetResult(true)
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (playbackReady) {
                    XPopup.Builder(this@ToolVideoDetailFragment.activity).asCustom(
                        VideoDownloadDialog(
                            mActivity
                        ) {
                            // Returns early when isFragmentInvalid reports true, so neither the
                            // save nor the preference writes happen.
                            if (isFragmentInvalid()) return@VideoDownloadDialog
                            if (videoItem != null) {
                                // The save runs in GlobalScope, not tied to this fragment's
                                // lifecycle, while the preferences below are written at once
                                // without waiting for it.
                                GlobalScope.launch {
                                    VideoCacheUtil.saveVideo(data)
                                }
                            }
                            SpUtils.put("KEY_BATTERY_VIDEO_ISLOOP", false)
                            SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", url)
                        }
                    ).show()
                } else {
                    showSetResult(false)
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Mute is app-wide state, so a toggle made elsewhere still reaches this page's volume and
        // ivBack.
        appConfig().muteLiveData().observeInFragment(this) {

            onMuteChanged(it)

        }
        mViewModel.storeLiveData.observe(this){
            updateSelected(it)
        }
        // onStoreChanged copies each non-null result into storeLiveData, which in turn updates
        // ivCollect through the observer above.
        mViewModel.favoriteLiveData.observe(this) {

            onStoreChanged(it)

        }

    }

    private fun updateSelected(it: Boolean?) {
        mDatabind.ivCollect.isSelected = it == true
    }


    override fun initData() {
        super.initData()

        // Only the string "1" counts as stored; null or any other value seeds the collect state as
        // false.
        mViewModel.storeLiveData.value = videoItem?.is_store == "1"
    }

    private fun onStoreChanged(it: Boolean?) {

        // A null result is ignored, leaving both the state and the item unchanged.
        it ?: return

        mViewModel.storeLiveData.value= it

        if (it) {

            ToastUtils.showToast("收藏成功")

        } else {

            ToastUtils.showToast("取消收藏成功")

        }

        // Keeps the bean's is_store in step with storeLiveData.
        videoItem?.is_store = if (it) "1" else "0"


    }


    private fun onMuteChanged(it: Boolean?) {
        // Volume is on only when mute is exactly false, so null is treated as muted, while ivBack
        // is selected only when mute is exactly true.
        listPlayer?.setVolumeOn(it == false)
        mDatabind.ivBack.isSelected = it == true
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)

        mDatabind.setProxyClick(ProxyClick())

        // Without a helper or an item no player is created, so listPlayer stays null and later
        // listPlayer calls are skipped.
        if (playerHelper != null && videoItem != null) {

            Glide.with(mDatabind.ivLoading).load(videoItem?.pvurl).into(mDatabind.ivLoading)

            mViewModel.titleLiveData.value = videoItem?.nm
            mViewModel.descLiveData.value = videoItem?.store_num

            val listVideoPlayer = ListVideoPlayer(
                this,
                playerHelper!!, ListVideoPlayer.Config(
                    position = playPosition, videoView = mDatabind.surfaceVideo,
                    url = videoItem?.url ?: ""
                )
            )

            listVideoPlayer.addListener(this)

            // The starting volume is read once here; later changes arrive through onMuteChanged.
            listVideoPlayer.setVolumeOn(appConfig().muteLiveData().value == false)

            listPlayer = listVideoPlayer

        }



        if (AppConfig.isVip()) {

            mDatabind.nonVipView.visibility = View.GONE

        }

        mDatabind.ivBack.isSelected = appConfig().muteLiveData().value == true

        // The back button shows only when the helper will not start playback by itself, or when
        // there is no helper.
        mViewModel.backVisibleLiveData.value = (playerHelper?.autoPlay ?: false).not()
    }

    /**
     * Click event listener.
     * */
    inner class ProxyClick {
        /**
         * Respond to back event.
         * */
        fun onBackClick() {
            if (!ClickUtils.isValidClick(ProxyClick::class.java.name, 500)) {
                return
            }

            mActivity.finish()
        }

        /**
         * Respond to collect event.
         * */
        fun onCollectClick() {

            if (!ClickUtils.isValidClick()) {
                return
            }
            val item = videoItem ?: return

            // Stored items are unstored; anything else, including a null state, sends a store
            // request.
            if (mViewModel.storeLiveData.value == true) {

                mViewModel.quXiaoStoreVideo(item)

            } else {

                mViewModel.storeVideo(item)

            }


        }

        /**
         * Respond to mute event.
         * */
        fun onMuteClick() {

            if (!ClickUtils.isValidClick()) {
                return
            }

            val muted = appConfig().muteLiveData().value

            // Toggles mute: false becomes true, while true and null both become false, so an unset
            // flag becomes unmuted.
            appConfig().muteLiveData().value = muted == false

        }

        /**
         * Respond to play/pause event.
         * */
        fun onPlayClick() {
            if (!ClickUtils.isValidClick(ProxyClick::class.java.name, 500)) {
                return
            }
            // true pauses the player, false resumes it.
            mViewModel.pausedLiveData.value = mViewModel.pausedLiveData.value != true
            // From a null start the first tap sets true and pauses; with no listPlayer only the
            // flag flips.
            if (mViewModel.pausedLiveData.value == true) {
                listPlayer?.onPause()
            } else {
                listPlayer?.onResume()
            }
        }

        /**
         * Respond to set ring event.
         * */
        fun onRingClick() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            val data = videoItem ?: return
            // The dialog appears only when the item has a ring_url, and its completion callback
            // does nothing.
            data.ring_url?.let {
                XPopup.Builder(this@ToolVideoDetailFragment.activity).asCustom(
                    VideoRingDialog(
                        mActivity,
                        it
                    ) {

                    }
                ).show()
            }

        }

        /**
         * Respond to set charging video event.
         * */
        fun onDownloadClick() {
            if (!ClickUtils.isValidClick()) {
                return
            }
            // Calls setVideo directly, the same method handlePermissionResult calls once every
            // permission is granted.
            setVideo()
        }
    }
}
