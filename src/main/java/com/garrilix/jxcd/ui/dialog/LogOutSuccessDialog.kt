package com.garrilix.jxcd.ui.dialog

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import com.common.setting.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog(context: FragmentActivity, private val confirmCallback: (() -> Unit)) : CenterPopupView(context) {
    // Shows a confirm popup in place of this view
    override fun show(): BasePopupView {
        // The two builder flags are both set to false here; the tips dialog leaves them at their
        // defaults.
        return XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm("注销成功","",
                "","",{
                    // dismiss() is this host view's own (it is never shown); the confirm popup
                    // closes itself after the listener.
                    dismiss()
                    confirmCallback.invoke()
                }, null,
                true,
                R.layout.dialog_log_out_success
            )
            .show()
    }
}
