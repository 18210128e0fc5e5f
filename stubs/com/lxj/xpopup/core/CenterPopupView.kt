// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose own layout sits in the
// middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class CenterPopupView(context: Context) : BasePopupView(context) {

    /** The layout whose content the popup shows; 0 (a popup that names none, or not yet) shows nothing. */
    protected open fun getImplLayoutId(): Int = 0

    /** Holds the impl layout, centred, no wider or taller than the builder's max size when one was given. */
    private val centerContainer = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(limit(widthMeasureSpec, this@CenterPopupView.getMaxWidth()), limit(heightMeasureSpec, this@CenterPopupView.getMaxHeight()))
        }

        private fun limit(measureSpec: Int, limit: Int): Int {
            val tooBig = MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ||
                MeasureSpec.getSize(measureSpec) > limit
            return if (limit > 0 && tooBig) MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) else measureSpec
        }
    }

    /** The most width the content may take, in px (0 = no limit): the builder's max width unless a popup says otherwise. */
    protected open fun getMaxWidth(): Int = maxWidth

    /** The most height the content may take, in px (0 = no limit): the builder's max height unless a popup says otherwise. */
    protected open fun getMaxHeight(): Int = maxHeight

    /** A fixed height for the impl layout in px; 0 keeps the layout's own height. */
    protected open fun getPopupHeight(): Int = 0

    override fun initPopupContent() {
        super.initPopupContent()
        // A layout id known only after construction (a confirm popup's) is inflated on the first show.
        if (centerContainer.childCount == 0 && getImplLayoutId() != 0) addInnerContent()
        if (getPopupHeight() > 0) popupImplView.layoutParams = popupImplView.layoutParams.also { it.height = getPopupHeight() }
        doMeasure()
    }

    /** Runs once the content is in place, for a popup to size its content. */
    protected open fun doMeasure() {}

    /** The container that holds the impl layout in the middle of the screen. */
    val popupContentView: View
        get() = centerContainer

    /** The inflated impl layout. */
    lateinit var popupImplView: View
        private set

    init {
        addView(centerContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (getImplLayoutId() != 0) addInnerContent()
    }

    private fun addInnerContent() {
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), centerContainer, false)
        centerContainer.addView(popupImplView)
    }
}
