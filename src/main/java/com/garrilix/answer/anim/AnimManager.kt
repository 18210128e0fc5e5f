package com.garrilix.answer.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.garrilix.answer.R
import unnamed.DensityUtils

/**
 * Flies a small picture (a red packet for the image key "red", else an energy bolt) over the page
 * from the start view to the end view; the listener hears its start and end.
 */
class AnimManager private constructor(private val builder: Builder) {

    enum class AnimModule { SMALL, BIG }

    interface AnimListener {
        fun onAnimStart(manager: AnimManager)
        fun onAnimEnd(manager: AnimManager)
    }

    private val flights = ArrayList<Pair<ValueAnimator, ImageView>>()

    /** Starts one more flight; flights already under way go on. */
    fun startAnim() {
        // Without an activity, both views or a content view, the call returns quietly and the
        // listener hears nothing.
        val activity = builder.activity ?: return
        val start = builder.startView ?: return
        val end = builder.endView ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The picture is 24 for SMALL and 48 for BIG, passed through DensityUtils.dp. Both ends
        // are centred for that size.
        val size = DensityUtils.dp(if (builder.module == AnimModule.SMALL) 24 else 48)
        val from = centreIn(content, start, size)
        val to = centreIn(content, end, size)
        val image = ImageView(activity).apply {
            setImageResource(if (builder.imageKey == "red") R.drawable.ah_anim_red else R.drawable.ah_anim_energy)
            x = from[0]
            y = from[1]
        }
        content.addView(image, FrameLayout.LayoutParams(size, size))
        // The duration is in milliseconds; the default is 800.
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(builder.duration.toLong())
        animator.addUpdateListener {
            val f = it.animatedFraction
            image.x = from[0] + (to[0] - from[0]) * f
            image.y = from[1] + (to[1] - from[1]) * f
        }
        val flight = animator to image
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (image.parent as? ViewGroup)?.removeView(image)
                // The remove fails when stopAnim has already cleared the list, so a stopped flight
                // never reports its end.
                if (flights.remove(flight)) builder.listener?.onAnimEnd(this@AnimManager)
            }
        })
        // The flight is listed before onAnimStart, so a listener that calls stopAnim there finds
        // it.
        flights.add(flight)
        builder.listener?.onAnimStart(this)
        animator.start()
    }

    /** Ends every flight at once, without telling the listener. */
    fun stopAnim() {
        // The list is cleared before cancel: cancelling ends the animator, and its end handler
        // then finds nothing to remove and stays silent. Either path may remove the image first;
        // the parent check covers the other.
        val stopped = ArrayList(flights)
        flights.clear()
        stopped.forEach { (animator, image) ->
            animator.cancel()
            (image.parent as? ViewGroup)?.removeView(image)
        }
    }

    /**
     * Gives the top-left for a square of size centred on view, in content's coordinates, because
     * the image is a child of content. Example: content at (0,100), view at (40,300) sized 100x60,
     * size 48 gives (40+26, 200+6) = (66, 206). The halves are integer-divided.
     */
    private fun centreIn(content: ViewGroup, view: View, size: Int): FloatArray {
        val c = IntArray(2).also { content.getLocationInWindow(it) }
        val v = IntArray(2).also { view.getLocationInWindow(it) }
        return floatArrayOf((v[0] - c[0] + (view.width - size) / 2).toFloat(), (v[1] - c[1] + (view.height - size) / 2).toFloat())
    }

    /**
     * AnimManager keeps this builder, not a copy, and reads it on each startAnim, so later setter
     * calls change flights started afterwards.
     */
    class Builder {
        internal var activity: Activity? = null
        internal var duration = 800
        internal var module = AnimModule.SMALL
        internal var startView: View? = null
        internal var endView: View? = null
        internal var listener: AnimListener? = null
        internal var imageKey = ""

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setAnimModule(module: AnimModule) = apply { this.module = module }
        fun setStartView(view: View) = apply { startView = view }
        fun setEndView(view: View) = apply { endView = view }
        fun setAnimListener(listener: AnimListener) = apply { this.listener = listener }
        fun setAnimImageKey(key: String) = apply { imageKey = key }
        fun build(): AnimManager = AnimManager(this)
    }
}
