/*
 * LinearLayout that keeps only the bottom system-window inset. On KITKAT and later, both the
 * legacy fitSystemWindows path and onApplyWindowInsets zero the left, top and right insets before
 * the default handling runs. For example, with a 72 px status bar and a 126 px navigation bar,
 * super sees top 0 and bottom 126, so only the bottom is left for it to pad.
 */
package com.garrilix.mvvm.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.annotation.RequiresApi

class CustomLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    override fun fitSystemWindows(insets: Rect): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0
            insets.top = 0
            insets.right = 0
        }
        return super.fitSystemWindows(insets)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var insets: WindowInsets = insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom))
        }
        return insets
    }
}
