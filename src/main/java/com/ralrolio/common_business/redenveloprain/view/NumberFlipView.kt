package com.ralrolio.common_business.redenveloprain.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.min

/** An amount that counts up to its value in steps, each shown with a format such as "%.2f". */
class NumberFlipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null

    /** The background behind the amount. */
    fun setCharDefaultBackground(resId: Int) {
        setBackgroundResource(resId)
    }

    /** Counts from [from] to [to] by [step] over [duration] ms and ends on [to] exactly. */
    fun flipTo(from: Float, to: Float, duration: Long, step: Float, format: String) {
        // Cancels the running count first, so two animators never write the text.
        animator?.cancel()
        // From 0 to 1 by 0.3 gives ceil(3.33) = 4 steps: 0, 0.3, 0.6, 0.9, 1. A zero or negative
        // step, or to <= from, shows to at once.
        val steps = if (step > 0f && to > from) ceil((to - from) / step).toInt() else 0
        text = String.format(format, if (steps == 0) to else from)
        if (steps == 0) return
        animator = ValueAnimator.ofInt(0, steps).apply {
            this.duration = duration
            addUpdateListener {
                // Clamps the last step: 0 + 4 * 0.3 = 1.2 shows as 1.
                val value = min(from + (it.animatedValue as Int) * step, to)
                text = String.format(format, value)
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updating the text once the view is off screen.
        animator?.cancel()
    }
}
