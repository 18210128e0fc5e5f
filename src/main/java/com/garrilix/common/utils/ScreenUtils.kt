package com.garrilix.common.utils

import android.content.Context

object ScreenUtils {

    /** The screen width in px from the context's display metrics; 0 without a context. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    /** The screen height in px from the context's display metrics; 0 without a context. */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
