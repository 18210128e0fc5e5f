/*
 * Base class for dialog fragments that use data binding and a view model. onCreate picks a
 * titleless style, onCreateView styles the window and inflates the binding, and onViewCreated
 * builds the view model before calling initView, initData and createObserver in that order. Each
 * resume during the first load posts a delayed network-state registration. The shared firstLoad
 * flag keeps state changes from reaching onNetworkStateChanged until that registration has run.
 */
package com.ralrolio.common_business.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job

abstract class BaseDialogFragmentNew<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    lateinit var mDatabind: DB
    lateinit var mViewModel: VM
    /**
     * Runs the delayed network registration. onDestroy clears all of its callbacks, so a pending
     * post never runs after the fragment is destroyed.
     */
    private val handler = Handler()
    /**
     * Stays true from onViewCreated until observeNetwork registers. While it is true, network
     * states are dropped and onResume may schedule registration.
     */
    private var firstLoad = true
    private var loadJob: Job? = null
    private var dismissBlocked = false
    private var result: Any? = null
    private var gravity = Gravity.CENTER

    abstract fun layoutId(): Int
    /**
     * Delay in milliseconds from onResume to registration. With the default, a resume at time t
     * registers at t + 300.
     */
    open fun lazyLoadTime(): Long = 300

    open fun initView(savedInstanceState: Bundle?) {}

    open fun onNetworkStateChanged(netState: NetState) {}

    open fun createObserver() {}

    open fun initData() {}

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    private fun onVisible() {
        if (lifecycle.currentState == Lifecycle.State.STARTED && firstLoad) {
            handler.postDelayed({ observeNetwork(this) }, lazyLoadTime())
        }
    }

    private fun setupWindow() {
        val window: Window? = dialog?.window
        // Without an attached activity or a dialog window there is nothing to style, so the
        // defaults stay.
        if (activity == null || window == null) return

        // The dialog closes only from code: neither the back key nor a touch outside cancels it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val windowParams: WindowManager.LayoutParams = window.attributes
        windowParams.gravity = gravity
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        // Sets full screen width and leaves the height unchanged.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = windowParams
    }

    private fun cancelLoading() {
        loadJob?.cancel()
    }

    override fun dismiss() {
        cancelLoading()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When isDismissBlocked returns true, the base dismissal handling is skipped. By default
        // it returns false.
        if (!isDismissBlocked()) {
            super.onDismiss(dialog)
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting the flag lets a recreated view schedule registration again on its next resume.
        firstLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        initData()
        createObserver()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            // Removes this fragment before showing it again. Any exception is printed and
            // swallowed, so show never throws to the caller.
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isDismissBlocked(): Boolean {
        return dismissBlocked
    }

    open fun isUnavailable(): Boolean {
        val activity = activity ?: return true
        // The fragment counts as unavailable if the activity is missing, finishing or destroyed,
        // or if the fragment is not added or is detached.
        return activity.isFinishing || activity.isDestroyed || !isAdded || isDetached
    }

    open fun dismissWithResult(result: Any? = null) {
        // Stores the result and dismisses allowing state loss, so a call after the state is saved
        // does not throw. Other exceptions are printed.
        this.result = result
        cancelLoading()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun dispatchNetworkState(fragment: BaseDialogFragmentNew<*, *>, state: NetState) {
            if (!fragment.firstLoad) {
                fragment.onNetworkStateChanged(state)
            }
        }

        private fun observeNetwork(fragment: BaseDialogFragmentNew<*, *>) {
            // When the host is gone, registration is skipped and firstLoad stays true, so a later
            // resume can try again.
            if (fragment.isUnavailable()) return
            NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(fragment) { dispatchNetworkState(fragment, it) }
            fragment.firstLoad = false
        }
    }
}
