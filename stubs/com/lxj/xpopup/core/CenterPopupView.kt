// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose own layout sits in the
// middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class CenterPopupView(context: Context) : BasePopupView(context) {

    /** The layout whose content the popup shows. */
    protected abstract fun getImplLayoutId(): Int

    /** Holds the impl layout, centred, no taller than the builder's max height when one was given. */
    private val centerContainer = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val limit = maxHeight
            val tooTall = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ||
                MeasureSpec.getSize(heightMeasureSpec) > limit
            val spec = if (limit > 0 && tooTall) MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) else heightMeasureSpec
            super.onMeasure(widthMeasureSpec, spec)
        }
    }

    /** The inflated impl layout. */
    val popupImplView: View

    init {
        addView(centerContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), centerContainer, false)
        centerContainer.addView(popupImplView)
    }
}
