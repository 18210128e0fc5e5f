// Stand-in for GuideView (com.binioter.guideview, not served here): collects a guide's target, its
// components and listener, and makes the Guide.
package com.binioter.guideview

import android.view.View

class GuideBuilder {

    /** Told when the guide comes up and when it goes. */
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal var targetView: View? = null
    internal var alpha = 150
    internal var padding = 0
    internal var autoDismiss = true
    internal val components = ArrayList<Component>()
    internal var listener: OnVisibilityChangedListener? = null

    /** The view the guide lights up; the rest of the screen is dimmed. */
    fun setTargetView(view: View): GuideBuilder = apply { targetView = view }

    /** How dark the dim is, 0 (clear) to 255. */
    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha }

    /** How far the lit area reaches beyond the target, in px. */
    fun setHighTargetPadding(padding: Int): GuideBuilder = apply { this.padding = padding }

    /** Whether a tap on the dim closes the guide (the default). */
    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener): GuideBuilder = apply { this.listener = listener }

    fun createGuide(): Guide = Guide(this)
}
