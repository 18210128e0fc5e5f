/*
 * Supplies the second walk guide layer: it inflates its own layout and places it below the
 * highlighted target, centred, shifted by density-scaled offsets from DensityUtils.dp.
 */
package com.garrilix.walk.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component
import com.garrilix.walk.R
import unnamed.DensityUtils

/**
 * 走路第二个引导页
 */
class GuideMainWalk2 : Component {

    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.layer_main_walk_2, null)
    }

    override fun getAnchor(): Int = Component.ANCHOR_BOTTOM

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = DensityUtils.dp(16)

    override fun getYOffset(): Int = DensityUtils.dp(2)
}
