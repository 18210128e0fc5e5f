package com.garrilix.walk.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.uf4f
import com.garrilix.walk.R
import unnamed.DensityUtils

/**
 * 走路第二个引导页
 */
class GuideMainWalk2 : uf4f {

    override fun ཏ(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.layer_main_walk_2, null)
    }

    /**
     * Fixed layout values for this guide layer, applied as returned by the overrides.
     */
    override fun ಫ(): Int = 4

    override fun ᇆ(): Int = 32

    /**
     * The dp values are converted to pixels here, unlike the raw pixel constants used in the third
     * guide page.
     */
    override fun Ꮷ(): Int = DensityUtils.dp2px(16f)

    override fun ᕱ(): Int = DensityUtils.dp2px(2f)
}
