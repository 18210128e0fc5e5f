// Stand-in for GuideView (com.binioter.guideview, not served here): a view that a guide shows
// beside its target, placed by anchor, fit and offsets.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {

    /** The view shown; it is laid out at its own measured size. */
    fun getView(inflater: LayoutInflater): View

    /** Which side of the target the view sits on: ANCHOR_LEFT, _TOP, _RIGHT, _BOTTOM or _OVER. */
    fun getAnchor(): Int

    /** How the view lines up along that side: FIT_START, FIT_CENTER or FIT_END. */
    fun getFitPosition(): Int

    /** Moves the view right by px. */
    fun getXOffset(): Int

    /** Moves the view down by px. */
    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5
        const val FIT_START = 16
        const val FIT_CENTER = 32
        const val FIT_END = 48
    }
}
