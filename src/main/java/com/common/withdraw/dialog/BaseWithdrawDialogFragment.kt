/*
 * Builds a full-screen dialog base that inflates a data-bound layout and gets a view model of the
 * subclass's VM type. It turns that view model's live data signals into UI steps: a pay-binding
 * popup, a verify or captcha step, a phone-permission request, or a reward ad. onViewCreated
 * creates the view model, then calls initView, createObserver and initData in that order. Each
 * resume can post a delayed network-state subscription, which happens once per view. EventBus is
 * registered in initView and unregistered in onDestroyView, and a ContinueEvent with code 999
 * resumes the withdraw.
 */
package com.common.withdraw.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.ContinueEvent
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.DismissListener
import unnamed.RewardContinueCallback

abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mDatabind: DB
    private var dismissListener: DismissListener? = null
    private var dismissSuppressed = false
    private var dismissResult: Any? = null
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    /**
     * Assigned in onViewCreated before initView runs, so initView, createObserver and initData can
     * all use it.
     */
    lateinit var mViewModel: VM
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy clears its pending
     * callbacks.
     */
    private val handler = Handler()

    //记录是否第一次加载
    private var firstLoad = true

    //显示位置
    private var gravity = Gravity.CENTER

    abstract fun layoutId(): Int

    /**
     * 页面或弹框延迟加载
     */
    private fun onVisible() {
        // During onResume the fragment lifecycle still reports STARTED, so this passes on a resume
        // while firstLoad is true; with the default 300, observeNetworkState runs 300 ms later.
        if (lifecycle.currentState == Lifecycle.State.STARTED && firstLoad) {
            handler.postDelayed(Runnable {
                observeNetworkState()  //Fragment可见时再订阅网络请求状态
            }, lazyLoadTime())
        }
    }

    /**
     * 延迟加载的时长，单位毫秒
     */
    open fun lazyLoadTime(): Long {
        return 300
    }

    private fun createViewModel(): VM {
        // getVmClazz(this) supplies the class used for VM, and the provider scopes the instance to
        // this fragment.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    open fun initData() {

    }

    open fun createObserver() {
        Log.e("demo_dev", "base-createObserver")
        mViewModel.payTypeLiveData.observe(this) {
            Log.e("demo_dev", "base-收到事件")
            showPayBindDialog(it)
        }
        mViewModel.captchaVerifyLiveData.observe(this) {
            // When isBig is true, the verify text is shown before the captcha; any other case,
            // including a null txInfoBean, goes straight to showCaptcha.
            if (mViewModel.txInfoBean?.isBig == true) {
                // The !! throws if isBig is true while bigVerifyContent is null.
                showVerifyDialog(mViewModel.txInfoBean?.bigVerifyContent!!)
            } else {
                mViewModel.showCaptcha()
            }
        }
        mViewModel.phoneVerifyLiveData.observe(this) {
            requestPhonePermission()
        }
        mViewModel.errorLiveData.observe(this) {

        }
        mViewModel.videoRequiredLiveData.observe(this) {
            // Uses code 999, the same code onContinueEvent checks before resuming the withdraw.
            showRewardAd(requireActivity(), 999)
        }
        mViewModel.withdrawInfoLiveData.observe(this) {
            Log.e("demo_dev", "successDialogType:" + mViewModel.withdrawSource)
        }
    }

    open fun initView(savedInstanceState: Bundle?) {
        // The check avoids EventBus throwing on a second registration when the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        mViewModel.attachActivity(requireActivity())
        // 注册权限申请回调
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            mViewModel.yiDunVerifyPhone()
        }
    }

    open fun showVerifyDialog(verifyContent: String) {
        val mDialog = VerifyDialog(getActivity(), true)
        mDialog.setCanceledOnTouchOutside(true)
        val contentView = View.inflate(getActivity(), R.layout.dialog_withdraw_verify, null)
        val tvMessage = contentView.findViewById(R.id.tv_msg) as TextView
        val verifyBtn = contentView.findViewById(R.id.verify_btn) as TextView
        val closeIv = contentView.findViewById(R.id.closeIv) as ImageView
        // Html.fromHtml renders markup contained in verifyContent.
        tvMessage.text = Html.fromHtml(verifyContent)
        verifyBtn.setOnClickListener {
            mDialog.dismiss()
            mViewModel.showCaptcha()
        }
        closeIv.setOnClickListener { mDialog.dismiss() }
        mDialog.setView(contentView)
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    private fun showPayBindDialog(payType: Int) {
        activity?.let {
            val builder = XPopup.Builder(it)
            // Type 2 sends the bind click to bindZfb; any other value goes to bindWechat.
            val payBindDialog = PayBindDialog(it, payType, { type ->
                if (type == 2) mViewModel.bindZfb() else mViewModel.bindWechat()
            })
            // asCustom attaches the builder's popup settings to payBindDialog before show.
            builder.asCustom(payBindDialog)
            payBindDialog.show()
        }
    }

    //申请权限
    private fun requestPhonePermission() {
        activity?.let {
            val permissionList = ArrayList<String>()
            // Only READ_PHONE_STATE is checked; if it is already granted the list stays empty and
            // verification runs at once.
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_PHONE_STATE
                ) != PERMISSION_GRANTED
            ) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (permissionList.size == 0) {
                mViewModel.yiDunVerifyPhone()
            } else {
                //申请权限
                permissionLauncher?.launch(permissionList.toTypedArray())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // Only code 999 acts: withdrawMode 0 uses verifyAndWithdraw, 1 uses
        // verifyAndWithdrawBySelectType, and any other mode does nothing.
        if (event?.code == 999) {
            if (mViewModel.withdrawMode == 0) {
                mViewModel.verifyAndWithdraw(mViewModel.txInfoBean)
            } else if (mViewModel.withdrawMode == 1) {
                mViewModel.verifyAndWithdrawBySelectType(mViewModel.txInfoBean)
            }
        }

    }

    fun showRewardAd(activity: Activity, adCode: Int) {
        // Created once and reused for later ads shown by this fragment.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.create(activity)
        }
        // 5000 is the request's ad type.
        val builder = AdRequest(activity, 5000)
        builder.setParams(adCode, "", "")
        builder.setListener(null)
        adPresenter?.showAd(activity, builder.build(), RewardContinueCallback(builder))
    }

    private fun observeNetworkState() {
        // Returning here leaves firstLoad true, so a later resume can try the subscription again.
        if (isFragmentGone())
            return
        // firstLoad is cleared only after this call, so a state delivered during the call itself
        // is ignored and only later changes reach onNetworkStateChanged.
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(
            this,
            { netState ->
                if (!firstLoad) {
                    onNetworkStateChanged(netState)
                }
            })
        firstLoad = false

    }

    override fun dismiss() {
        // The listener runs before the dialog is removed.
        notifyDismissListener()
        super.dismiss()
    }

    open fun onNetworkStateChanged(netState: NetState) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation; the dialog already exists here, and requestFeature must come
        // before the window's content is set.
        setupWindow()
        mDatabind = DataBindingUtil.inflate(
            inflater, layoutId(), container, false
        )
        // Lets expressions in the layout observe LiveData with this fragment's lifecycle.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    private fun setupWindow() {
        val window = dialog?.window
        // Without a host or window, the dialog keeps its default window settings.
        if (activity == null || window == null) {
            return
        }
        // Neither back press nor an outside touch closes it; only explicit dismiss calls do.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        val windowParams = window.attributes
        // The gravity field is CENTER.
        windowParams.gravity = gravity

        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the gravity together with the full-screen size.
        window.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view subscribes to network state again after its next resume.
        firstLoad = true
        mViewModel = createViewModel()
        initView(savedInstanceState) //初始化view
        createObserver() //创建观察者
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed network subscription if the fragment is destroyed before lazyLoadTime
        // elapses.
        handler.removeCallbacksAndMessages(null);

    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this fragment first lets show be called on an instance that is already
            // added; exceptions, for example a commit after state is saved, are only printed.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isFragmentGone(): Boolean {
        val activity = activity
        // True when there is no host activity, the host is finishing or destroyed, or the fragment
        // is not added or is detached.
        return activity == null || activity.isFinishing
                || activity.isDestroyed || !isAdded || isDetached
    }

    fun setOnDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * dismissAllowingStateLoss does not go through dismiss(), so the listener is notified once,
     * here, and closing still works after state is saved.
     */
    open fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        notifyDismissListener()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // When suppressed, DialogFragment's own dismissal handling is skipped.
        if (!isDismissSuppressed()) {
            super.onDismiss(dialog)
        }
    }

    private fun notifyDismissListener() {
        dismissListener?.onDismiss()
    }

    /**
     * Subclasses can override this to return true, which makes onDismiss skip the base handling.
     */
    open fun isDismissSuppressed(): Boolean {
        return dismissSuppressed
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, which runs again for each new view.
        EventBus.getDefault().unregister(this)
    }
}
