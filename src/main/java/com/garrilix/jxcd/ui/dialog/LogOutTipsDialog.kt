package com.garrilix.jxcd.ui.dialog

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import com.common.setting.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutTipsDialog(context: FragmentActivity, private val confirmCallback: (() -> Unit)) :
    CenterPopupView(context) {
    // Shows a confirm popup in place of this view
    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .asConfirm("注销账号", "您正在操作账户注销申请，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册使用App，账户内所有信息也将被一起清空，请您谨慎操作。",
                "","",{
                    // dismiss() is this host view's own (it is never shown); the confirm popup
                    // closes itself after the listener. Cancel passes null, so it only closes.
                    dismiss()
                    confirmCallback.invoke()
                }, null,false,
                R.layout.dialog_log_out_tips
            )
            .show()
    }
}
