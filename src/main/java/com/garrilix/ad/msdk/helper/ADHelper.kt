/*
 * Routes requests for feed, interstitial, full-screen and rewarded ads to presenter objects held
 * in slots of this singleton. Most show methods return at once when the activity is null. They
 * create a presenter only when its slot reads null, then forward the scene ID. Caller lambdas are
 * wrapped in listener objects, so each callback receives the position it was called with. Both
 * rewarded-video entry points share one presenter slot, and two reward paths reset AppConfig's
 * reward type to 0 before showing.
 */
package com.garrilix.ad.msdk.helper

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.reference.KWeakReference

import me.hgj.jetpackmvvm.ext.view.gone

import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.AdParams
import unnamed.InterstitialListener
import unnamed.NativeFeedBean
import unnamed.NativeFeedListener
import unnamed.RewardVideoBridge
import unnamed.RewardVideoCallback
import unnamed.RewardVideoLoader

object ADHelper {

    /**
     * Each slot is read through the KWeakReference delegate, and a null read is what triggers
     * building a new presenter.
     */
    private var mFeedAdNativeSinglePresenter: FeedAdNativeSinglePresenter? by KWeakReference()

    private var mInteractionAdPresenter: InterFullSinglePresenter? by KWeakReference()

    private var mFullScreenPresenter: FullScreenPresenter? by KWeakReference()

    private var mFeedAdSmallPresenter: FeedAdSmallPresenter? by KWeakReference()

    private var mRewardVideoPresenter: BestInterFullRewardAdPresenter? by KWeakReference()

    private var mRewardSingleNewPresenter: RewardSingleNewPresenter? by KWeakReference()

    private var mRewardVideoSinglePresenter: RewardVideoSinglePresenter? by KWeakReference()

    @JvmStatic
    fun showCPOnlyCloseOrFail(act: Activity?, position: Int, closeOrFailCallback: ((Int) -> Unit)?) {
        // Close and fail both funnel into the same callback with the position, so the caller
        // cannot tell them apart, and show events are dropped.
        showInterstitialAd(act, position, onClose = { closeOrFailCallback?.invoke(position) }, onFail = { closeOrFailCallback?.invoke(position) })
    }

    /**
     * 信息流原生模版
     * @param config   广告条数、样式、是否自播
     */
    @JvmStatic
    fun showFeedAdSmall(act: Activity?, container: FrameLayout?, config: AdConfig?) {
        if (act == null || container == null) return
        // Unlike the other methods, this builds a new presenter on every call and never reuses the
        // previous one.
        mFeedAdSmallPresenter = FeedAdSmallPresenter(act)
        mFeedAdSmallPresenter?.let {
            // A missing config falls back to one ad, a null type and no autoplay: with config null
            // this calls setFeedConfig(1, null) and setAutoPlay(false).
            it.setFeedConfig(config?.count ?: 1, config?.type)
            it.setAutoPlay(config?.autoPlay ?: false)
            it.showAd(container, act)
        }
    }

    /**
     * 全屏插页
     * @param position 场景ID
     * @param onShow 插页曝光回调
     * @param onClose 插页关闭回调
     * @param onFail 插页加载错误回调
     */
    @JvmStatic
    fun showInterstitialAd(act: Activity?, position: Int, onShow: ((Int) -> Unit)? = null, onClose: ((Int) -> Unit)? = null, onFail: ((Int) -> Unit)? = null) {
        if (act == null) return
        // The presenter from an earlier call is reused while the slot still holds it, but a fresh
        // listener is built for every request.
        if (mInteractionAdPresenter == null) {
            mInteractionAdPresenter = InterFullSinglePresenter.create(act)
        }
        // Each listener method passes on the scene ID captured by this call, so position 3 yields
        // onClose(3).
        mInteractionAdPresenter?.showAd(position, object : InterstitialListener {
            override fun onAdShow() {
                onShow?.invoke(position)
            }

            override fun onAdClose() {
                onClose?.invoke(position)
            }

            override fun onAdFailed() {
                onFail?.invoke(position)
            }
        }, act)
    }

    /**
     * 激励广告单独接口
     */
    @JvmStatic
    fun showRewardSingle(act: Activity?, position: Int, onSuccess: ((Int) -> Unit)?) {
        if (act == null) return
        if (mRewardSingleNewPresenter == null) {
            mRewardSingleNewPresenter = RewardSingleNewPresenter.create(act)
        }
        mRewardSingleNewPresenter?.let {
            // Auto-load is switched on and the global reward type reset to 0 on every call, before
            // the ad is requested.
            it.setAutoLoad(true)
            AppConfig.setRewardType(0)
            it.showRewardSingle(act, position, object : RewardSingleNewPresenter.RewardSuccessListener {
                override fun success() {
                    //成功
                    onSuccess?.invoke(position)
                }
            })
        }

    }

    /**
     * 全屏激励
     * @param position 场景ID
     * @param onShow 插页曝光回调
     * @param onClose 插页关闭回调
     * @param onFail 插页加载错误回调
     */
    @JvmStatic
    fun showFullScreenAd(act: Activity?, position: Int, onShow: ((Int) -> Unit)? = null, onClose: ((Int) -> Unit)? = null, onFail: ((Int) -> Unit)? = null) {
        if (act == null) return
        if (mFullScreenPresenter == null) {
            mFullScreenPresenter = FullScreenPresenter.create(act)
        }
        // Same wiring as showInterstitialAd, but on its own full-screen presenter slot.
        mFullScreenPresenter?.showAd(position, object : InterstitialListener {
            override fun onAdShow() {
                onShow?.invoke(position)
            }

            override fun onAdClose() {
                onClose?.invoke(position)
            }

            override fun onAdFailed() {
                onFail?.invoke(position)
            }
        }, act)
    }


    /**
     * 激励视频 自己控制激励回调
     * @param moduleType 【必传】激励视频场景类型
     */
    @JvmStatic
    fun showBestInterFullRewardAd(act: Activity?, moduleType: String, callback: BestInterFullRewardAdPresenter.RewardAdCallback) {
        // Unlike the other reward paths, AppConfig's reward type is left untouched and the
        // caller's callback goes straight to the presenter.
        if (act == null) return
        if (mRewardVideoPresenter == null) {
            mRewardVideoPresenter = BestInterFullRewardAdPresenter.create(act)
        }
        mRewardVideoPresenter?.showAd(act, moduleType, callback)
    }

    /**
     * @param onSuccessCallback 激励领取成功回调
     * @param onFailCallback 激励领取失败回调
     */
    @JvmStatic
    fun showRewardVideoWithCallbacks(
        act: Activity?,
        param: RewardVideoParam,
        onSuccessCallback: ((Int) -> Unit)? = null,
        onFailCallback: ((Int) -> Unit)? = null
    ) {
        if (act == null) return
        // This shares its slot with showBestInterFullRewardAd, so either method may reuse a
        // presenter the other created.
        if (mRewardVideoPresenter == null) {
            mRewardVideoPresenter = BestInterFullRewardAdPresenter.create(act)
        }
        var taskId = param.taskId
        val did = param.did
        // A null or empty taskId, and likewise did, is replaced by an empty string, so setParams
        // never receives null for them.
        if (TextUtils.isEmpty(taskId)) {
            taskId = ""
        }
        // The loader carries position, taskId and did; its moduleType picks the scene, and
        // RewardVideoBridge hands the loader to the presenter as its callback.
        val loader = RewardVideoLoader(act, param.type)
        loader.setParams(param.position, taskId, if (TextUtils.isEmpty(did)) "" else did)
        loader.setCallback(object : RewardVideoCallback {
            // Success fires whatever the bean and desc hold. In onError the message is dropped, so
            // callers receive only the position.
            override fun onReward(bean: GoldBean?, desc: String?) {
                onSuccessCallback?.invoke(param.position)
            }

            override fun onError(msg: String?) {
                onFailCallback?.invoke(param.position)
            }
        })
        AppConfig.setRewardType(0)
        mRewardVideoPresenter?.showAd(act, loader.moduleType, RewardVideoBridge(loader))
    }

    @JvmStatic
    fun showRewardVideo(act: Activity?, param: RewardVideoParam) {
        // Both callbacks are null here, so the reward outcome is never reported back to the
        // caller.
        showRewardVideoWithCallbacks(act, param)
    }

    /**
     * 信息流广告 (聊天列表等)
     * @param params 广告场景
     * @param callback not used: this path never reports the ad closed
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showAd(act: Activity?, container: FrameLayout?, params: AdParams, callback: AdCallback?) {
        // Only params.scene is used, as posName, and the other AdConfig fields keep their
        // defaults.
        showFeedAdSmall(act, container, AdConfig(posName = params.scene))
    }

    /**
     * 信息流原生广告
     */
    fun showNativeFeedAd(act: Activity?, container: FrameLayout?, nativeFeedBean: NativeFeedBean, callback: NativeFeedListener? = null) {
        if (act == null) return
        // For VIP users the container is hidden and no ad is requested.
        if (AppConfig.isVip()) {
            container?.gone()
            return
        }
        if (mFeedAdNativeSinglePresenter == null) {
            mFeedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.create(act)
        }
        // A null callback skips setListener, so a reused presenter keeps whatever listener an
        // earlier call set.
        callback?.let {
            mFeedAdNativeSinglePresenter?.setListener(it)
        }
        mFeedAdNativeSinglePresenter?.let {
            // autoPlay defaults to true when the bean leaves it null, unlike showFeedAdSmall,
            // which defaults to false. The load is issued before the show on the same presenter.
            it.loadAd(nativeFeedBean.isVideo, nativeFeedBean.adCode, nativeFeedBean.placementId, nativeFeedBean.autoPlay ?: true)
            it.showAd(act, container)
        }
    }
}
