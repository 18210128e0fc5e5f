package com.garrilix.common.utils

import android.content.Context

/**
 * dp2px rounds to the nearest px: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
 */
object ScreenUtils {

    /** The screen width in px from the context's display metrics; 0 without a context. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    /** The screen height in px from the context's display metrics; 0 without a context. */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** [dp] in px for the context's display density; 0 without a context. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = ((context?.resources?.displayMetrics?.density ?: 0f) * dp + 0.5f).toInt()

    /** True when the system shows a navigation bar (the config_showNavigationBar resource). */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        val res = context?.resources ?: return false
        @Suppress("DiscouragedApi")
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        // getIdentifier gives 0 when the resource does not exist, so such a system reports no
        // navigation bar.
        return id > 0 && res.getBoolean(id)
    }
}
