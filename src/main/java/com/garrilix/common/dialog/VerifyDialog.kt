package com.garrilix.common.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog

/** The plain dialog that holds a verification notice view; [cancelable] lets back close it. */
class VerifyDialog(activity: Activity?, cancelable: Boolean) : AlertDialog(requireNotNull(activity)) {

    /**
     * Set before the dialog is shown; when false, back and touches outside leave it open.
     */
    init {
        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        // A transparent window background leaves only the notice view's own shape and colour
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
