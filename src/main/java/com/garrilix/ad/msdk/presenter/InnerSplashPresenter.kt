package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.ViewGroup
import com.garrilix.stub.ad.AdEngine

/** Splash ad over a page: the ad fills the page, reports shown, then closed, and the callback goes on. */
class InnerSplashPresenter private constructor() {

    interface SplashCallback {
        fun onSplashFinish()
    }

    private var callback: SplashCallback? = null

    fun setSplashCallback(callback: SplashCallback) {
        this.callback = callback
    }

    /** Shows the splash ad when [showAd], then finishes; without it finishes at once. */
    fun showSplash(activity: Activity, showAd: Boolean) {
        // Without a callback set, finishing is silent on both paths.
        if (!showAd) {
            callback?.onSplashFinish()
            return
        }
        // A page without a content view still gets the full-screen ad; only the placeholder is
        // skipped.
        activity.findViewById<ViewGroup?>(android.R.id.content)?.let { AdEngine.showPlaceholder(it) }
        AdEngine.showFullScreen(object : AdEngine.FullScreenListener {
            override fun onAdShow() {}

            override fun onAdClose() {
                // Finish fires on close only, so the page goes on after the ad is dismissed, not
                // when it shows.
                callback?.onSplashFinish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): InnerSplashPresenter = InnerSplashPresenter()
    }
}
