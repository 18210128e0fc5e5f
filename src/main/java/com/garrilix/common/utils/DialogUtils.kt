package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

object DialogUtils {

    /** A popup builder for the activity, with XPopup's default options. */
    @JvmStatic
    fun createPopupBuilder(activity: Activity): XPopup.Builder = XPopup.Builder(activity)
}
