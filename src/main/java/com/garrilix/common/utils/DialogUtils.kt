package com.garrilix.common.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.lxj.xpopup.XPopup

object DialogUtils {

    /** A popup builder for the activity, with XPopup's default options. */
    @JvmStatic
    fun createPopupBuilder(activity: Activity): XPopup.Builder = XPopup.Builder(activity)

    /** Asks [message] with 确定 / 取消; [onConfirm] runs on 确定. */
    @JvmStatic
    fun showConfirm(context: Context, message: String, onConfirm: () -> Unit) {
        // The context must be able to show a window, such as an activity. 取消 has no listener, so
        // it only closes the dialog.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
