package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks for an Alipay account before a payout: "bind" reports true, "not now" false. The caller
 * dismisses it, and may show it again when the binding fails.
 */
@SuppressLint("ViewConstructor")
class BindPayTypeDialog(
    activity: FragmentActivity,
    private val callback: (bindAliPay: Boolean) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_bind_pay_type

    override fun onCreate() {
        super.onCreate()
        // Neither button dismisses the dialog; the caller has to.
        findViewById<View>(R.id.tv_bind_alipay).setOnClickListener { callback(true) }
        findViewById<View>(R.id.tv_not_bind).setOnClickListener { callback(false) }
    }

    companion object {
        fun show(activity: FragmentActivity, callback: (bindAliPay: Boolean) -> Unit): BasePopupView {
            val view = BindPayTypeDialog(activity, callback)
            // The builder applies its settings to the view, and show on the view then displays it.
            DialogUtils.createPopupBuilder(activity).asCustom(view)
            // This returns the popup so the caller can dismiss it later.
            return view.show()
        }
    }
}
