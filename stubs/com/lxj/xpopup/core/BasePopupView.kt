// Stand-in for XPopup (com.lxj.xpopup, not served here): the base of every popup, a dimmed layer
// laid full-screen over the activity's content while it shows.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    /** The most height the popup's content may take, in px; 0 means no limit. Set by XPopup.Builder. */
    internal var maxHeight = 0

    /** True while the popup is attached over the activity. */
    var isShow = false
        private set

    private var created = false

    init {
        setBackgroundColor(0x80000000.toInt())
        // The dim layer takes the touches so the page below cannot be tapped through it.
        isClickable = true
    }

    /** Runs once, on the first show, after the popup is attached. */
    protected open fun onCreate() {}

    /** Runs on every show, after onCreate. */
    protected open fun onShow() {}

    /** Attaches the popup over the activity's content; showing it while it shows does nothing. */
    open fun show(): BasePopupView {
        if (isShow) return this
        val content = (context as Activity).requireViewById<ViewGroup>(android.R.id.content)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isShow = true
        if (!created) {
            created = true
            onCreate()
        }
        onShow()
        return this
    }

    /** Removes the popup; dismissing one that is not showing does nothing. */
    open fun dismiss() {
        if (!isShow) return
        isShow = false
        (parent as? ViewGroup)?.removeView(this)
    }
}
