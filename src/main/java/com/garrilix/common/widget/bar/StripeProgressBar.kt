package com.garrilix.common.widget.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded progress bar (0-100) whose filled part is drawn with slanted stripes. */
class StripeProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE3D6") }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5A2B") }
    private val stripe = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8A5C"); strokeWidth = 8f }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val r = h / 2
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, r, r, track)
        // The fill width scales with progress: a width of 200 at progress 30 gives an end of 60.
        val end = width * progress / 100f
        // At 0 only the track is drawn.
        if (end <= 0f) return
        rect.right = end
        canvas.drawRoundRect(rect, r, r, fill)
        canvas.save()
        // The clip keeps the stripes inside the filled width.
        canvas.clipRect(0f, 0f, end, h)
        // Each stripe runs from (x, h) to (x + h, 0). Starting one height to the left covers the
        // left corner, and each step moves one height.
        var x = -h
        while (x < end) {
            canvas.drawLine(x, h, x + h, 0f, stripe)
            x += h
        }
        canvas.restore()
    }
}
