// Stand-in for TitleBar (com.hjq.bar, not served here): a bar with a back view on the left and the title
// (the layout's android:text) in the middle.
package com.hjq.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val leftView = TextView(context).apply {
        text = "返回"
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, 0)
    }
    private val titleView = TextView(context).apply {
        text = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getText(0).also { recycle() } } ?: ""
        setTextColor(Color.BLACK)
        textSize = 17f
    }
    private var listener: OnTitleBarListener? = null

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        // There is no right view, so onRightClick never fires, unlike TitleBar.
        titleView.setOnClickListener { listener?.onTitleClick(this) }
    }

    fun getLeftView(): TextView = leftView

    fun getTitleView(): TextView = titleView

    fun setOnTitleBarListener(listener: OnTitleBarListener?): TitleBar {
        this.listener = listener
        return this
    }
}
