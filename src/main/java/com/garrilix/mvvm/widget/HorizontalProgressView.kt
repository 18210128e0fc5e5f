package com.garrilix.mvvm.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded horizontal bar filled to [progress] out of [maxProgress]. */
class HorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Must not be negative while progress is assigned, because coerceIn throws when its upper
     * bound is below 0.
     */
    var maxProgress = 100

    /** Kept within 0..[maxProgress]. */
    var progress = 0
        set(value) {
            // Out-of-range values are clamped rather than rejected: with maxProgress 100, -5
            // becomes 0 and 130 becomes 100.
            field = value.coerceIn(0, maxProgress)
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE0B2") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5A3C") }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as corner radius gives both bars fully rounded ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // Skips the fill when the ratio would divide by zero or give no width; the track alone is
        // drawn.
        if (maxProgress <= 0 || progress <= 0) return
        // Reuses the track rect with only the right edge moved: width 200, progress 30 of 100
        // gives right = 60.
        rect.right = width * progress.toFloat() / maxProgress
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
