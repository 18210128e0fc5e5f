package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.stub.ad.AdEngine
import unnamed.NativeFeedListener

/** Native feed ad: the placeholder goes in the container and the listener hears it was shown. */
class FeedAdNativeSinglePresenter private constructor() {

    private var listener: NativeFeedListener? = null

    /**
     * The show callback reads this field when it fires, so whichever listener is set by then is
     * the one told.
     */
    fun setListener(listener: NativeFeedListener) {
        this.listener = listener
    }

    /** The stand-in engine has nothing to fetch, whatever ad is asked for. */
    fun loadAd(isVideo: Boolean, adCode: String, placementId: String, autoPlay: Boolean) {
    }

    fun showAd(activity: Activity, container: FrameLayout?) {
        // A null container shows nothing, and the listener is never told.
        if (container == null) return
        AdEngine.showPlaceholder(container) { listener?.onAdShow() }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): FeedAdNativeSinglePresenter = FeedAdNativeSinglePresenter()
    }
}
