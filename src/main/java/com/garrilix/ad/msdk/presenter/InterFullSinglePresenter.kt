package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.garrilix.stub.ad.AdEngine
import unnamed.InterstitialListener

/** Full-screen interstitial: reports shown, then closed. */
class InterFullSinglePresenter private constructor() {

    /**
     * position and activity do not reach the engine.
     */
    fun showAd(position: Int, listener: InterstitialListener, activity: Activity) {
        showFullScreenAd(listener)
    }

    /** The same ad when nobody waits for it to close. */
    fun showAd(position: Int, activity: Activity) {
        // The empty listener lets callers ignore every event. Through showFullScreenAd only show
        // and close could fire anyway.
        showAd(position, object : InterstitialListener {
            override fun onAdShow() {}
            override fun onAdClose() {}
            override fun onAdFailed() {}
        }, activity)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): InterFullSinglePresenter = InterFullSinglePresenter()
    }
}

/** Shows a full-screen ad through the ad engine and passes its shown and closed events on. */
internal fun showFullScreenAd(listener: InterstitialListener) {
    // Only show and close are passed on. listener.onAdFailed is not called on this path.
    AdEngine.showFullScreen(object : AdEngine.FullScreenListener {
        override fun onAdShow() {
            listener.onAdShow()
        }

        override fun onAdClose() {
            listener.onAdClose()
        }
    })
}
