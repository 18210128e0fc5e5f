package com.garrilix.ad.msdk.presenter

import android.app.Activity
import unnamed.InterstitialListener

/** Full-screen video ad: reports shown, then closed. */
class FullScreenPresenter private constructor() {

    /**
     * Only the listener reaches showFullScreenAd; position and activity go no further.
     */
    fun showAd(position: Int, listener: InterstitialListener, activity: Activity) {
        showFullScreenAd(listener)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): FullScreenPresenter = FullScreenPresenter()
    }
}
