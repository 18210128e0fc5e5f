package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.stub.ad.AdEngine

/**
 * Small native-template feed ad. The stand-in engine shows one placeholder whatever the count,
 * style or autoplay asked for.
 */
class FeedAdSmallPresenter(activity: Activity) {

    fun setFeedConfig(count: Int, type: Int?) {
    }

    fun setAutoPlay(autoPlay: Boolean) {
    }

    /** The ad slot (kind and scene name) the next ads are requested for. */
    fun setAdSlot(type: Int, slotId: String) {
    }

    /**
     * A null container is skipped. No listener exists here, so nobody hears that the ad showed.
     */
    fun showAd(container: FrameLayout?, activity: Activity) {
        container?.let { AdEngine.showPlaceholder(it) }
    }
}
