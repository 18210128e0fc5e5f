/*
 * Shows a centered popup as wide as the screen, with a height from DialogHeightUtils, over a 0.7
 * dim. The close button only dismisses it. The action button, subject to a click check, dismisses
 * it and then runs callback. initPopupContent applies the same height helper as getMaxHeight to
 * the content view and logs the result.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedHomeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogHeightUtils
import unnamed.Function0Callback

/**
 *展示红包雨弹窗
 */
@SuppressLint("ViewConstructor")
class RedHomeDialog(
    activity: Activity,
    private val  callback: Function0Callback<Unit>
) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_red_home

    /**
     * Max height and the height set in initPopupContent both come from DialogHeightUtils, so they always agree.
     */
    override fun getMaxHeight(): Int = DialogHeightUtils.getMaxHeight(AppConfig.app)

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(AppConfig.app)


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.run {
            val lp = window?.attributes
            lp!!.dimAmount = 0.7f
            window?.attributes = lp
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // When bind returns null, no listeners are set and the buttons do nothing.
        val binding = DataBindingUtil.bind<DialogRedHomeBinding>(popupImplView)
        binding?.run {
            // Closing this way never runs callback.
            btnClose.setOnClickListener {
                dismiss()
            }
            btnAction.setOnClickListener {
                // Clicks rejected by ClickUtils.isValidClick do nothing, so the popup stays open
                // and callback is not run.
                if (!ClickUtils.isValidClick()){
                    return@setOnClickListener
                }
                // Dismiss comes first, so callback runs after the popup has started closing.
                dismiss()
                callback.invoke()
            }
        }
    }

    /**
     * 设置弹窗的高度
     */
    override fun initPopupContent() {
        super.initPopupContent()
        val layoutParams = popupContentView.layoutParams
        layoutParams.height = DialogHeightUtils.getMaxHeight(AppConfig.app)
        // Writes the applied height to the log at error level.
        Log.e("xiaoming", "展示红包雨弹窗高度:${layoutParams.height}")
        popupContentView.layoutParams = layoutParams
    }
}
