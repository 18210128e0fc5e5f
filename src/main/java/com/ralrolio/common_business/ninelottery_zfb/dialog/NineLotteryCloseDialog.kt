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
 * Both buttons call ረ() before the callback. The callback gets 0 for continue and 1 for close.
 */
@SuppressLint("ViewConstructor")
class NineLotteryCloseDialog(
    activity: Activity,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    var binding: DialogNineLotteryCloseBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_close
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.application)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        //昏暗度
        if (ᠷ != null) {
            // These force-unwraps throw if the window is missing, even though ᠷ is non-null.
            val window: Window = ᠷ!!.window!!
            val lp = window.attributes
            lp!!.dimAmount = 0.7f
            ᠷ!!.window?.setAttributes(lp)
            // The 0.7 dim amount only takes effect while FLAG_DIM_BEHIND is set.
            ᠷ?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // bind returns null for a view without a data-binding layout. In that case no click
        // listeners are attached.
        binding = DataBindingUtil.bind(ᖧ)

        binding?.let {
            it.btnContinue.setOnClickListener {
                ረ()
                callback.invoke(0)
            }
            it.btnClose.setOnClickListener {
                ረ()
                callback.invoke(1)
            }
        }
    }
}
