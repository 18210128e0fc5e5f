// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose own layout sits at the
// bottom of the screen, as wide as the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class BottomPopupView(context: Context) : BasePopupView(context) {

    /** The layout whose content the popup shows. */
    protected abstract fun getImplLayoutId(): Int

    private val bottomContainer = FrameLayout(context)

    /** The inflated impl layout. */
    val popupImplView: View

    init {
        addView(bottomContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), bottomContainer, false)
        bottomContainer.addView(popupImplView)
    }
}
