package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garrilix.common.utils.DialogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * A [BaseDbFragment] that inflates the layout [layoutId] names, and can tell whether a dialog is up
 * over its page.
 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {

    abstract fun layoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout comes from layoutId() instead of the reflective lookup on the binding class.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    /** A popup builder for this page's activity. */
    fun createPopupBuilder(): XPopup.Builder = DialogUtils.createPopupBuilder(requireActivity())

    /** True once the page is gone or going: its activity finishing or destroyed, or the fragment detached. */
    fun isPageDestroyed(): Boolean {
        // A null activity counts as destroyed.
        val act = activity ?: return true
        return !isAdded || act.isFinishing || act.isDestroyed
    }

    /** True while a dialog fragment or a popup shows over this page's activity. */
    fun isDialogShowing(): Boolean {
        // With no activity, no dialog can be showing.
        val act = activity ?: return false
        if (hasShowingDialog(act.supportFragmentManager)) return true
        val content = act.findViewById<ViewGroup>(android.R.id.content) ?: return false
        // Only direct children of the content view are checked for popups.
        return (0 until content.childCount).any { (content.getChildAt(it) as? BasePopupView)?.isShow == true }
    }

    /**
     * Searches the child fragment managers of added fragments too, so dialogs shown by nested
     * fragments count.
     */
    private fun hasShowingDialog(fm: FragmentManager): Boolean = fm.fragments.any {
        (it is DialogFragment && it.dialog?.isShowing == true) || (it.isAdded && hasShowingDialog(it.childFragmentManager))
    }
}
