package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks a user who declined the Alipay bind whether to give up the sign-in withdraw: "give up"
 * reports true, "go back and bind" false. It dismisses itself either way.
 */
@SuppressLint("ViewConstructor")
class ConfirmSignInDialog(
    activity: FragmentActivity,
    private val callback: (confirmed: Boolean) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_confirm_sign_in

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_give_up).setOnClickListener {
            // Both buttons dismiss before they report, so the popup is already closing when the
            // callback runs.
            dismiss()
            callback(true)
        }
        findViewById<View>(R.id.tv_back).setOnClickListener {
            dismiss()
            callback(false)
        }
    }

    companion object {
        fun show(activity: FragmentActivity, callback: (confirmed: Boolean) -> Unit): BasePopupView {
            val view = ConfirmSignInDialog(activity, callback)
            // asCustom gives [view] the builder's settings; its return value is not needed because
            // [view] itself is shown.
            DialogUtils.createPopupBuilder(activity).asCustom(view)
            return view.show()
        }
    }
}
