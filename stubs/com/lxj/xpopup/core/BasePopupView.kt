// Stand-in for XPopup (com.lxj.xpopup, not served here): the base of every popup, a dimmed layer
// laid full-screen over the activity's content while it shows.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.Window
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /** Resumed while the popup shows, created while it is dismissed, destroyed when it goes with its page. */
    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /** The most width the popup's content may take, in px; 0 means no limit. Set by XPopup.Builder. */
    internal var maxWidth = 0

    /** The most height the popup's content may take, in px; 0 means no limit. Set by XPopup.Builder. */
    internal var maxHeight = 0

    /** The options XPopup.Builder set; the popup may change them for itself. */
    val popupInfo = PopupInfo()

    /** What back does while the popup shows: true closes it, false holds it. Set by XPopup.Builder. */
    internal var dismissOnBackPressed: Boolean
        get() = popupInfo.isDismissOnBackPressed
        set(value) { popupInfo.isDismissOnBackPressed = value }

    /** True when a tap on the dim layer outside the content closes the popup. Set by XPopup.Builder. */
    internal var dismissOnTouchOutside: Boolean
        get() = popupInfo.isDismissOnTouchOutside
        set(value) { popupInfo.isDismissOnTouchOutside = value }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (popupInfo.xPopupCallback?.onBackPressed(this@BasePopupView) == true) return
            if (dismissOnBackPressed) dismiss()
        }
    }

    /** XPopup's own window; the stand-in lays popups over the activity's content, so there is none. */
    val dialog: Dialog? = null

    /** The window the popup shows in: the activity's, as the stand-in lays popups over its content. */
    val hostWindow: Window
        get() = (context as Activity).window

    /** True while the popup is attached over the activity. */
    var isShow = false
        @JvmName("isShowing") get
        private set

    /** [isShow] in XPopup's method form, which Kotlin callers of the real (Java) class may use too. */
    fun isShow(): Boolean = isShow

    private var created = false

    init {
        // A fixed dim colour, whatever shadowBgColor XPopup.Builder was given.
        setBackgroundColor(0x80000000.toInt())
        // The dim layer takes the touches so the page below cannot be tapped through it.
        isClickable = true
    }

    /** Runs once, on the first show, after the popup is attached and before onCreate. */
    protected open fun initPopupContent() {}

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
            initPopupContent()
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            onCreate()
            popupInfo.xPopupCallback?.onCreated(this)
        }
        popupInfo.xPopupCallback?.beforeShow(this)
        if (isShow) (context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        onShow()
        popupInfo.xPopupCallback?.onShow(this)
        return this
    }

    /** Runs on every dismiss, before the popup is removed. */
    protected open fun beforeDismiss() {}

    /** Removes the popup; dismissing one that is not showing does nothing. */
    open fun dismiss() {
        if (!isShow) return
        isShow = false
        backCallback.remove()
        beforeDismiss()
        popupInfo.xPopupCallback?.beforeDismiss(this)
        (parent as? ViewGroup)?.removeView(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        onDismiss()
        popupInfo.xPopupCallback?.onDismiss(this)
    }

    /** Runs on every dismiss, after the popup is removed. */
    protected open fun onDismiss() {}

    /** Runs when the popup goes away with its page, while it still shows. */
    protected open fun onDestroy() {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dismissOnTouchOutside && event.action == MotionEvent.ACTION_UP) {
            val content = getChildAt(0)
            if (content == null || event.x < content.left || event.x > content.right ||
                event.y < content.top || event.y > content.bottom
            ) dismiss()
        }
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backCallback.remove()
        if (isShow) {
            isShow = false
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            onDestroy()
        }
    }

    /** True while the popup is not showing (also before its first show). */
    fun isDismiss(): Boolean = !isShow
}
