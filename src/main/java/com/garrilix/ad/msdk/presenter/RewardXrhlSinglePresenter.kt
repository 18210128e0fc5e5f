package com.garrilix.ad.msdk.presenter

import android.app.Activity

/** The new-user red packet's rewarded video, prepared ahead of the claim. */
class RewardXrhlSinglePresenter private constructor() {

    /** Prepares the video for [activity]; the stand-in engine has nothing to preload. */
    fun init(activity: Activity) {
    }

    companion object {
        /**
         * Built on first read (by lazy, synchronized by default) and then shared for the life of
         * the process.
         */
        val singletonHolder: RewardXrhlSinglePresenter by lazy { RewardXrhlSinglePresenter() }
    }
}
