package com.garrilix.walk.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A floating icon over the page: started, it shows and bobs up and down; stopped, it is gone.
 * Attached to an activity, it stops when the activity is destroyed.
 */
class FloatingWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var floatAnim: ObjectAnimator? = null
    private var activity: Activity? = null

    /** Gets the widget ready for a new start: no float running, back at its resting place. */
    fun init() {
        floatAnim?.cancel()
        floatAnim = null
        translationY = 0f
    }

    /** Ties the widget to [activity]: it stops when the activity is destroyed. */
    fun attachTo(activity: Activity) {
        // Attaching the same activity again returns early, so a second destroy observer is never
        // added.
        if (this.activity === activity) return
        this.activity = activity
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stop()
        })
    }

    /** Keeps the widget [dp] dp from its parent's end edge. */
    fun setPosition(dp: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Converts dp to px, truncated: 16 dp at density 2.75 gives 44 px. Reassigning
            // layoutParams requests a new layout with the margin.
            it.marginEnd = (dp * resources.displayMetrics.density).toInt()
            layoutParams = it
        }
    }

    /** Shows or hides the icon without starting or stopping its float. */
    fun setIconVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /** Shows the widget and starts its float. */
    fun start() {
        visibility = View.VISIBLE
        // A running float is kept, so repeated start calls never stack animators.
        if (floatAnim != null) return
        // Rises 6 dp and comes back each cycle: at density 3 that is 18 px up and down over 1600
        // ms, forever.
        val lift = -6 * resources.displayMetrics.density
        floatAnim = ObjectAnimator.ofFloat(this, "translationY", 0f, lift, 0f).apply {
            duration = 1600
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** Stops the float and hides the widget. */
    fun stop() {
        // init cancels the float and resets translationY, so the next start begins from rest.
        init()
        visibility = View.GONE
    }
}
