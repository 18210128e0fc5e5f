package com.ralrolio.common_business.redenveloprain.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Shows what a tapped packet gave, where it was tapped: "+N" in gold for a hit, the text in grey
 * for a miss. Each label floats up and goes away.
 */
class RedClickResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun showResult(x: Float, y: Float, row: Int, item: Int, text: String, hit: Boolean) {
        val label = TextView(context).apply {
            this.text = if (hit) "+$text" else text
            setTextColor(if (hit) Color.parseColor("#FFFFC83D") else Color.LTGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            // Tags each label with the packet's row and item.
            tag = "result_${row}_$item"
            // x and y place the label's top-left corner in this view's coordinates.
            this.x = x
            this.y = y
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The label rises 80 dp over 600 ms while it fades, then is removed so labels do not pile
        // up.
        label.animate().translationYBy(-80 * resources.displayMetrics.density).alpha(0f).setDuration(600)
            .withEndAction { removeView(label) }.start()
    }
}
