package com.garrilix.walk.guide

import com.binioter.guideview.GuideBuilder

/**
 * No-op listener; subclasses override only the callbacks they need.
 */
open class EmptyGuideListener : GuideBuilder.OnVisibilityChangedListener {

    /**
     * Intentionally empty so subclasses only override what they react to.
     */
    override fun onShown() {

    }

    override fun onDismiss() {
    }
}
