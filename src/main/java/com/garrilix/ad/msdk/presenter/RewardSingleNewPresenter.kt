package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.stub.ad.AdEngine

/** Rewarded video whose only outcome reported is a verified reward. */
class RewardSingleNewPresenter private constructor() {

    interface RewardSuccessListener {
        fun success()
    }

    /** The stand-in engine has nothing to preload. */
    fun setAutoLoad(autoLoad: Boolean) {
    }

    /**
     * position and activity are not passed to the engine.
     */
    fun showRewardSingle(activity: Activity, position: Int, listener: RewardSuccessListener) {
        AdEngine.showRewardVideo(object : AdEngine.RewardListener {
            override fun onAdShow() {
            }

            override fun onRewardVerify() {
                // Only a verified reward reaches the listener. A show, or a close without the
                // reward, tells it nothing.
                listener.success()
            }

            override fun onAdClose() {
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): RewardSingleNewPresenter = RewardSingleNewPresenter()
    }
}
