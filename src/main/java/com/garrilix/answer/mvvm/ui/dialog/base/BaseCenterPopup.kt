package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import unnamed.AdConfig
import unnamed.EventTracker

/** A centred popup of an activity that can carry a feed ad at its bottom. */
abstract class BaseCenterPopup(private val hostActivity: Activity) : BaseCenterPopupView(hostActivity) {

    /** Shows the scene's feed ad in [container]; for VIP users the container is hidden instead. */
    fun loadBottomAd(container: FrameLayout?, param: BottomADParam) {
        // Without a container there is no ad.
        container ?: return
        // VIP users get no ad, and the empty slot collapses.
        if (AppConfig.isVip()) {
            container.visibility = View.GONE
            return
        }
        // The param's module_type picks the ad position.
        ADHelper.showFeedAdSmall(hostActivity, container, AdConfig(posName = param.module_type))
    }

    /** Reports that the part of the page named [tag] was shown (nothing when there is no such view). */
    fun reportPageTag(view: View?, tag: String) {
        // A missing view means that part isn't on the page, so nothing is reported.
        view ?: return
        EventTracker.instance.trackEvent(hostActivity, tag)
    }
}
