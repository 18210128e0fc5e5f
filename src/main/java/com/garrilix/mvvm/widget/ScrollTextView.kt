package com.garrilix.mvvm.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One line of text that scrolls sideways (marquee) when it is longer than the view, without needing focus. */
class ScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        // Marquee only scrolls on a single line.
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
    }

    /**
     * TextView runs the marquee only while focused, so reporting focus keeps it scrolling in lists
     * and beside other focused views.
     */
    override fun isFocused(): Boolean = true
}
