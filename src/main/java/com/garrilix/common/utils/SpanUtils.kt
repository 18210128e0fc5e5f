package com.garrilix.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

object SpanUtils {

    /**
     * Shows the text of [builder] outside the [plain] words bold at [sizeSp], e.g. the numbers of
     * "预计可使用：05小时03分钟" when the words are "预计可使用：", "小时" and "分钟".
     */
    @JvmStatic
    fun highlight(builder: SpannableStringBuilder, sizeSp: Int, vararg plain: String) {
        val words = plain.filter { it.isNotEmpty() }.joinToString("|") { Regex.escape(it) }
        // Escaped words match literally. With no non-empty words, the whole text is styled.
        val plainRanges = if (words.isEmpty()) emptySequence() else Regex(words).findAll(builder).map { it.range }
        var from = 0
        // The empty range at the end closes the last gap, so text after the last plain word is
        // styled too.
        for (range in plainRanges + sequenceOf(builder.length until builder.length)) {
            if (range.first > from) {
                builder.setSpan(AbsoluteSizeSpan(sizeSp, true), from, range.first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), from, range.first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // For "预计可使用：05小时03分钟", the first word ends at 5 and from becomes 6. "小时" at 8 styles
            // 6..7, which is "05".
            from = range.last + 1
        }
    }
}
