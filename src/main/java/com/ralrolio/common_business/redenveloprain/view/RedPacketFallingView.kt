package com.ralrolio.common_business.redenveloprain.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The falling red packets of a rain round: columns of packets drop from the top and start over once
 * they leave the bottom. A tap on a packet reports it (and hides it) through the listener; with a
 * cash round one packet of the rain is the cash packet, reported by [OnRedPacketClickListener.onCashClick].
 */
class RedPacketFallingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnRedPacketClickListener {
        fun onCashClick(rowIndex: Int, itemIndex: Int, isRedmoney: Boolean)
        fun onPacketClick(fallingItem: FallingItem, rowIndex: Int, itemIndex: Int)
    }

    /** One packet: its top-left corner in view pixels and whether it is the cash packet. */
    class FallingItem(private var x: Float, private var y: Float, val isCash: Boolean) {
        /**
         * A tapped packet stays hidden until it restarts above the top.
         */
        internal var hidden = false
        fun getX(): Float = x
        fun getY(): Float = y
        internal fun moveBy(dy: Float) {
            y += dy
        }
        internal fun restartAt(top: Float) {
            y = top
            hidden = false
        }
    }

    private val density = resources.displayMetrics.density
    private val packetWidth = 48 * density
    private val packetHeight = 60 * density
    /** Fall speed in px per second. */
    private val speed = 260 * density
    private val packetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE8443A") }
    private val cashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFC83D") }
    private val rect = RectF()

    /** rows[row][item]: each row is one column of packets. */
    private val rows = ArrayList<List<FallingItem>>()
    private var listener: OnRedPacketClickListener? = null
    private var running = false
    private var lastFrame = 0L

    fun setOnRedPacketClickListener(listener: OnRedPacketClickListener?) {
        this.listener = listener
    }

    /** Starts a round; [withCash] puts the cash packet among them. */
    fun start(withCash: Boolean) {
        rows.clear()
        val columns = 4
        val perColumn = 3
        // Before layout the view has no size, so the screen's size is used.
        val w = if (width > 0) width.toFloat() else resources.displayMetrics.widthPixels.toFloat()
        val h = if (height > 0) height.toFloat() else resources.displayMetrics.heightPixels.toFloat()
        // The packets in a column are spaced a third of the height apart: h = 1800 gives a gap of
        // 600.
        val gap = h / perColumn
        for (row in 0 until columns) {
            // Centres the packet in its column.
            val x = (w / columns) * row + (w / columns - packetWidth) / 2
            rows.add((0 until perColumn).map { item ->
                // The cash packet is the second column's middle packet.
                FallingItem(x, -packetHeight - item * gap - row * gap / columns, withCash && row == 1 && item == 1)
            })
        }
        running = true
        // Reset so the first frame does not move the packets by the time since the last round.
        lastFrame = SystemClock.uptimeMillis()
        invalidate()
    }

    /** Stops the round; the packets stay where they are and no longer take taps. */
    fun stop() {
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        // The move follows the elapsed time, so the speed does not depend on the frame rate: 16 ms
        // at density 3 moves 780 * 0.016 = 12.48 px.
        val dy = if (running) speed * (now - lastFrame) / 1000f else 0f
        lastFrame = now
        for (row in rows) for (item in row) {
            item.moveBy(dy)
            // A packet past the bottom restarts above the top, shown again; a cash packet stays
            // the cash packet.
            if (item.getY() > height) item.restartAt(-packetHeight)
            // Hidden packets keep moving, so they restart in step with the rest.
            if (item.hidden) continue
            rect.set(item.getX(), item.getY(), item.getX() + packetWidth, item.getY() + packetHeight)
            canvas.drawRoundRect(rect, 6 * density, 6 * density, if (item.isCash) cashPaint else packetPaint)
        }
        // Frames are requested only while running; after stop the last frame stays drawn.
        if (running) postInvalidateOnAnimation()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While stopped, taps are not taken and go to the views below.
        if (!running) return false
        // Only a down event tests for a hit; the rest of the gesture is taken and ignored.
        if (event.action != MotionEvent.ACTION_DOWN) return true
        rows.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { itemIndex, item ->
                val hit = !item.hidden && event.x >= item.getX() && event.x <= item.getX() + packetWidth &&
                    event.y >= item.getY() && event.y <= item.getY() + packetHeight
                if (hit) {
                    item.hidden = true
                    invalidate()
                    // Only the first packet hit, in row order, is reported; a tap never takes two
                    // overlapping packets.
                    if (item.isCash) listener?.onCashClick(rowIndex, itemIndex, true)
                    else listener?.onPacketClick(item, rowIndex, itemIndex)
                    return true
                }
            }
        }
        // A tap that hits nothing is taken too.
        return true
    }
}
