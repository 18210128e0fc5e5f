package com.garrilix.common.utils

import android.widget.Toast
import com.garrilix.common.app.AppConfig

object ToastUtils {

    /** Shows msg as a short toast, or a long one when isLong; an empty message shows nothing. */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String?, isLong: Boolean = false) {
        if (msg.isNullOrEmpty()) return
        // The application context lets this run without an activity.
        Toast.makeText(AppConfig.instance, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
