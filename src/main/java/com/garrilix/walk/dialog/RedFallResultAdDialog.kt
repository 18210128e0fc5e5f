/*
 * Shows a centered popup as wide as the screen, over a dimmed backdrop, with two buttons that each
 * close it and report the choice through callback. onCreate sets the dim and wires the buttons
 * after the base class has built the view. initPopupContent makes the content taller than the
 * screen.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultAdBinding
import unnamed.ClickCallback

/**
 * 展示红包雨广告弹窗
 */
@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    redFallInfo: OldRedFallInfoBean,
    private val callback: ClickCallback<in Int, Unit?>,
) :
    BaseCenterPopup(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_red_fall_result_ad

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.instance)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.run {
            val lp = window?.attributes
            // A dim amount only takes effect together with FLAG_DIM_BEHIND, which is added below.
            lp!!.dimAmount = 0.6f
            window?.attributes = lp
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding = DataBindingUtil.bind<DialogRedFallResultAdBinding>(popupImplView)
        binding?.run {
            // Dismiss runs before the callback; cancel passes 0 and confirm passes 1.
            btnCancel.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            btnConfirm.setOnClickListener {
                dismiss()
                callback.invoke(1)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // The height is the screen height plus 100, so 1920 becomes 2020.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }
}
