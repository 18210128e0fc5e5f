package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.helper.ADHelper
import unnamed.AdConfig

/** The bottom feed ad of a popup or page, requested for a scene (module type). */
class AdPresenter private constructor() {

    /**
     * Stays empty until setAdParams runs, so call that before showAd.
     */
    private var moduleType: String = ""

    /** [isDialog] (a popup's ad or a page's) and [did] (a task-bound ad) do not change the stand-in engine's ad. */
    @Suppress("UNUSED_PARAMETER")
    fun setAdParams(isDialog: Boolean, moduleType: String, did: String) {
        this.moduleType = moduleType
    }

    /** Shows the feed ad in [container], as ADHelper shows a small feed ad. */
    fun showAd(activity: Activity?, container: FrameLayout?) {
        ADHelper.showFeedAdSmall(activity, container, AdConfig(posName = moduleType))
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(activity: Activity?): AdPresenter = AdPresenter()
    }
}
