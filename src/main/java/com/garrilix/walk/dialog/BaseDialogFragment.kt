package com.garrilix.walk.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.walk.R

/**
 * The home popups' base: a full-screen transparent dialog that inflates [getImplLayoutId] (by
 * default [getLayoutId]), then hands the view to [initView] and [setupWindow]. It keeps the
 * popup's scene ([module_type]) and task did for its rewarded video.
 */
abstract class BaseDialogFragment : DialogFragment() {

    var TAG: String = "BaseDialogFragment"
    lateinit var closeIv: ImageView
    var mContext: Context? = null
    var module_type: String? = null
    var did: String? = null

    /**
     * 0 names no layout; a subclass must override this or getImplLayoutId, or inflation fails.
     */
    open fun getLayoutId(): Int = 0

    open fun getImplLayoutId(): Int = getLayoutId()

    open fun initView(view: View) {
    }

    open fun setupWindow(view: View) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is null before attach and after detach.
        mContext = context
    }

    override fun onDetach() {
        mContext = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
        // Back and outside taps never close the popup; only code dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getImplLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent, full-screen window lets the layout draw the whole popup.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView(view)
        // setupWindow runs after initView, so it sees the views initView set up.
        setupWindow(view)
    }

    /** Shows a rewarded video for [param]; its reward comes back as the ad's TaskDoneEvent. */
    fun showRewardVideo(param: RewardVideoParam) {
        // A did already on param wins; the dialog's did only fills a null.
        if (param.did == null) param.did = did
        ADHelper.showRewardVideo(activity, param)
    }

    open fun dismissInternal(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    /** Fades the popup out, then dismisses it; [processNow] dismisses at once. */
    fun dismissWithAnimation(processNow: Boolean) {
        val view = view
        // With no view (not created yet, or already gone) there is nothing to fade, so it closes
        // at once.
        if (processNow || view == null) {
            dismissInternal(true)
        } else {
            // State loss is allowed because the end action runs 200 ms later, possibly after state
            // was saved.
            view.animate().alpha(0f).setDuration(200).withEndAction { dismissInternal(true) }.start()
        }
    }
}
