package com.garrilix.common.widget

import android.content.Context
import android.widget.ImageView
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.R

/**
 * The header's ad slot ("zfbhd" task): it shows the plain "广告" placeholder ad, with no network
 * and no click.
 */
class TuiAAdTaskWrapper(private val context: Context) {

    /**
     * Holds only the latest slot given to attachAd, so detachAd clears that one and leaves any
     * earlier slot showing the placeholder.
     */
    private var adView: ImageView? = null

    /** Puts the placeholder ad of [task] into [imageView]; [type] is the ad's kind (1 = header slot). */
    fun attachAd(imageView: ImageView, task: MainHeaderTaskBean, type: Int) {
        adView = imageView
        imageView.setImageResource(R.drawable.hm_ad_placeholder)
        imageView.contentDescription = AdEngine.PLACEHOLDER
    }

    /** Takes the placeholder out of the slot again. */
    fun detachAd() {
        adView?.setImageDrawable(null)
        adView?.contentDescription = null
        adView = null
    }
}
