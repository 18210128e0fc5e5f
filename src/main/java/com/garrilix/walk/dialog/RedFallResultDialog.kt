/*
 * Shows a centered red-packet result popup with a dimmed backdrop, a tinted background and the
 * amount taken from bean. onCreate binds the layout, stores the binding in a public field and
 * wires a single confirm button. initPopupContent sets the content height beyond the screen
 * height. Confirming stops any timer held in timer, closes the popup and reports 0 to callback.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultBinding
import unnamed.ClickCallback

/**
 * 红包雨弹窗
 */
@SuppressLint("ViewConstructor")
class RedFallResultDialog(
    activity: Activity,
    private val bean: RedFallPackageBean?,
    private val callback: ClickCallback<in Int, Unit?>,
) :
    BaseCenterPopup(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_red_fall_result

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.instance)
    var binding: DialogRedFallResultBinding? = null
    /**
     * This class only ever cancels it; any CountDownTimer assigned here is stopped on confirm.
     */
    var timer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.run {
            val lp = window?.attributes
            // Together with FLAG_DIM_BEHIND, this darkens the screen behind the popup to 0.7.
            lp!!.dimAmount = 0.7f
            window?.attributes = lp
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            // When bean is null, the safe call yields null and the text shows "null".
            tvRed.text = bean?.red.toString()
            btnConfirm.setOnClickListener {
                timer?.cancel()
                dismiss()
                callback.invoke(0)
            }
        }
    }


    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        // Screen height plus 100, so a 2400-high screen gives 2500.
        layoutParams.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.layoutParams = layoutParams
    }
}
