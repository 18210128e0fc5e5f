/*
 * Shows a full-screen popup with the content behind it dimmed to 0.7, offering continue and close
 * buttons that report the choice as an integer. onCreate first adjusts the dialog window's dim,
 * then binds the content view and wires the buttons. The binding field stays null until onCreate
 * has run.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * Both buttons call dismiss() before the callback. The callback gets 1 for continue and 0 for close.
 */
@SuppressLint("ViewConstructor")
class NineLotteryCloseDialog(
    activity: Activity,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    /**
     * Set in onCreate; while it is null, the let block skips wiring the buttons.
     */
    var binding: DialogNineLotteryCloseBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_close
    }

    /**
     * Lets the popup span the full screen width, taken from the app-wide context.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        //昏暗度
        if (dialog != null) {
            // These force-unwraps throw if the window is missing, even though dialog is non-null.
            val window: Window = dialog!!.window!!
            val lp = window.attributes
            // The FLAG_DIM_BEHIND added below makes the window apply this amount to what lies
            // behind it.
            lp!!.dimAmount = 0.7f
            dialog!!.window?.setAttributes(lp)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        binding = DataBindingUtil.bind(contentView)

        binding?.let {
            it.btnContinue.setOnClickListener {
                dismiss()
                callback.invoke(1)
            }
            it.btnClose.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
        }
    }
}
