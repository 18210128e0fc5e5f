// Stand-in for GuideView (com.binioter.guideview, not served here): a mask laid over the
// activity's content that dims everything but the target and shows the components beside it.
package com.binioter.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Guide internal constructor(private val builder: GuideBuilder) {

    private var mask: MaskView? = null

    /** True while the mask is over the activity. */
    val isShowing: Boolean
        get() = mask != null

    /** Lays the mask over [activity]'s content; nothing happens without a target or while it shows. */
    fun show(activity: Activity) {
        val target = builder.targetView ?: return
        if (mask != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val view = MaskView(activity, target)
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach { view.addComponent(it, it.getView(inflater)) }
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mask = view
        builder.listener?.onShown()
    }

    /** Takes the mask away and tells the listener; nothing happens when it is not showing. */
    fun dismiss() {
        val view = mask ?: return
        mask = null
        (view.parent as? ViewGroup)?.removeView(view)
        builder.listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context, private val target: View) : FrameLayout(context) {

        private val placed = ArrayList<Pair<Component, View>>()
        private val dim = Paint().apply { color = Color.argb(builder.alpha, 0, 0, 0) }
        private val hole = Rect()

        init {
            setWillNotDraw(false)
        }

        fun addComponent(component: Component, view: View) {
            placed.add(component to view)
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        /** The target's bounds in this mask's coordinates, widened by the padding. */
        private fun targetRect(): Rect {
            val t = IntArray(2).also { target.getLocationInWindow(it) }
            val m = IntArray(2).also { getLocationInWindow(it) }
            val p = builder.padding
            hole.set(t[0] - m[0] - p, t[1] - m[1] - p, t[0] - m[0] + target.width + p, t[1] - m[1] + target.height + p)
            return hole
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val rect = targetRect()
            for ((c, v) in placed) {
                val w = v.measuredWidth
                val h = v.measuredHeight
                // Along the side: the start, centre or end of the view meets that of the target.
                fun fit(start: Int, size: Int, own: Int) = when (c.getFitPosition()) {
                    Component.FIT_CENTER -> start + (size - own) / 2
                    Component.FIT_END -> start + size - own
                    else -> start
                }
                val (x, y) = when (c.getAnchor()) {
                    Component.ANCHOR_LEFT -> rect.left - w to fit(rect.top, rect.height(), h)
                    Component.ANCHOR_TOP -> fit(rect.left, rect.width(), w) to rect.top - h
                    Component.ANCHOR_RIGHT -> rect.right to fit(rect.top, rect.height(), h)
                    Component.ANCHOR_BOTTOM -> fit(rect.left, rect.width(), w) to rect.bottom
                    else -> fit(rect.left, rect.width(), w) to fit(rect.top, rect.height(), h)
                }
                val left = x + c.getXOffset()
                val top = y + c.getYOffset()
                v.layout(left, top, left + w, top + h)
            }
        }

        override fun onDraw(canvas: Canvas) {
            val rect = targetRect()
            canvas.drawRect(0f, 0f, width.toFloat(), rect.top.toFloat(), dim)
            canvas.drawRect(0f, rect.bottom.toFloat(), width.toFloat(), height.toFloat(), dim)
            canvas.drawRect(0f, rect.top.toFloat(), rect.left.toFloat(), rect.bottom.toFloat(), dim)
            canvas.drawRect(rect.right.toFloat(), rect.top.toFloat(), width.toFloat(), rect.bottom.toFloat(), dim)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // The mask takes every touch the components leave, so the page below cannot be tapped.
            if (event.action == MotionEvent.ACTION_UP && builder.autoDismiss) dismiss()
            return true
        }
    }
}
