package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.stub.ad.AdEngine

/** Rewarded video shown under a scene type; every event is passed to the caller's callback. */
class BestInterFullRewardAdPresenter private constructor() {

    interface RewardAdCallback {
        fun onAdShow()
        fun onRewardVerify()
        fun onAdClose()
        fun onError(msg: String?)
    }

    /**
     * The callback hears show, reward and close in the engine's order. activity and moduleType are
     * not passed to the engine.
     */
    fun showAd(activity: Activity, moduleType: String, callback: RewardAdCallback) {
        AdEngine.showRewardVideo(object : AdEngine.RewardListener {
            override fun onAdShow() {
                callback.onAdShow()
            }

            override fun onRewardVerify() {
                callback.onRewardVerify()
            }

            override fun onAdClose() {
                callback.onAdClose()
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): BestInterFullRewardAdPresenter = BestInterFullRewardAdPresenter()
    }
}
