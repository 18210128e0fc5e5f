/*
 * Centered popup that shows a pay-type icon and reports the user's choice to the callback:
 * confirmView sends 0 and ensureTv sends 1, and each click then dismisses the popup.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ClickCallback
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedWithdrawDialog(activity: Activity, private val payType: Int, private val callback: ClickCallback<Int, Unit>) : CenterPopupView(activity) {

    var binding: DialogRedWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // 初始化binding并绑定view
        binding = DataBindingUtil.bind(popupImplView)
        // binding stays null if popupImplView cannot be bound, and then no icon or click listener
        // is set.
        if (binding == null) return
        // payType 2 picks red_zfb_small and any other value picks icon_wx, placed at the start
        // edge.
        binding?.payTypeView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (payType == 2) R.mipmap.red_zfb_small else R.mipmap.icon_wx,
            0,
            0,
            0
        )
        binding?.confirmView?.setOnClickListener {
            callback.invoke(0)
            dismiss()
        }
        // Unlike confirmView, this listener goes through singleClick with 500L.
        binding?.ensureTv?.singleClick(500L) {
            callback.invoke(1)
            dismiss()
        }
    }
}
