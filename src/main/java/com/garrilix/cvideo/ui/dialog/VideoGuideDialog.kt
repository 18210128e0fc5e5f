/*
 * Shows a full-screen guide popup that closes when ivIntrodution is tapped and stores true under
 * KEY_IS_SHOWN_VIDEO_GUIDE through SpUtils whenever dismiss is called. The companion show function
 * keeps a single popup in a static field. It closes that popup if it is showing, rebuilds it when
 * the Activity differs, then shows it again.
 */
package com.garrilix.cvideo.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.cvideo.R
import com.garrilix.cvideo.databinding.DialogVideoGuideBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.SpUtils
import unnamed.singleClick

/**
 * 添加视频引导;
 */
@SuppressLint("ViewConstructor")
class VideoGuideDialog(
    mActivity: Activity
) : FullScreenPopupView(mActivity) {

    private var binding: DialogVideoGuideBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_guide
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Binds the popupImplView the library already inflated instead of inflating the layout a
        // second time.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            ivIntrodution.singleClick {
                dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The flag is written after each call to this dismiss, including the one from the image
        // tap.
        SpUtils.putBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", true)
    }

    companion object {
        /**
         * Holds one dialog instance across calls so repeated show requests from its Activity reuse it.
         */
        private var currentView: BasePopupView? = null

        fun show(mActivity: Activity): BasePopupView {
            if (currentView?.isShow() == true) {
                // Closing a popup that is showing also writes the shown flag before it is shown
                // again.
                currentView?.dismiss()
            }
            // The dialog is built again only for another Activity, so a finished one is not shown into.
            if (currentView == null || currentView?.context !== mActivity) {
                val builder = DialogUtils.createPopupBuilder(mActivity)
                builder.dismissOnTouchOutside(true)
                builder.dismissOnBackPressed(true)
                val dialog = VideoGuideDialog(mActivity)
                builder.asCustom(dialog)
                currentView = dialog
            }
            currentView?.show()
            // currentView was assigned above whenever it was null, so the non-null assertion
            // holds.
            return currentView!!
        }


    }
}
