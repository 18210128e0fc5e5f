// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose own layout covers the whole
// screen.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lxj.xpopup.core.BasePopupView

abstract class FullScreenPopupView(context: Context) : BasePopupView(context) {

    /** The layout whose content the popup shows. */
    protected abstract fun getImplLayoutId(): Int

    /** The inflated impl layout, laid over the whole popup. */
    val contentView: View

    /** The impl layout's view, as XPopup names it. */
    val popupImplView: View
        get() = contentView

    init {
        contentView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
        addView(contentView)
    }

    /** The most width the popup may take, in px (0 = no limit): the builder's max width unless a popup says otherwise. */
    protected open fun getMaxWidth(): Int = maxWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val max = getMaxWidth()
        val width = if (max > 0 && MeasureSpec.getSize(widthMeasureSpec) > max) {
            MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(widthMeasureSpec))
        } else widthMeasureSpec
        super.onMeasure(width, heightMeasureSpec)
    }

    /** A fixed width for the impl layout in px; 0 keeps the layout's own width. */
    protected open fun getPopupWidth(): Int = 0

    /** A fixed height for the impl layout in px; 0 keeps the layout's own height. */
    protected open fun getPopupHeight(): Int = 0

    override fun initPopupContent() {
        super.initPopupContent()
        val params = contentView.layoutParams
        if (getPopupWidth() > 0) params.width = getPopupWidth()
        if (getPopupHeight() > 0) params.height = getPopupHeight()
        contentView.layoutParams = params
    }
}
