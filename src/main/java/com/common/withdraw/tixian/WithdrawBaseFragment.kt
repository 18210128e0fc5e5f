package com.common.withdraw.tixian

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.ContinueEvent
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.RewardContinueCallback

/**
 * A page that withdraws through its [WithdrawBaseViewModel]: it inflates [layoutId], attaches the
 * view model to the activity, and answers the view model's steps (binding a pay account, the
 * captcha, the phone check, the video before a withdraw) the way the withdraw dialogs do.
 */
abstract class WithdrawBaseFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {

    /**
     * Null until onCreate. It is registered there because activity-result launchers must be
     * registered before the fragment starts.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Set only after attachActivity has run, so onDestroy clears only a view model that was
     * attached.
     */
    private var attached = false

    abstract fun layoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Granted or not, the phone check goes on: without the permission it falls back to SMS.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mViewModel.yiDunVerifyPhone()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated through DataBindingUtil, so a subclass only supplies layoutId(). The view
        // lifecycle owner stops layout LiveData when the view is destroyed.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // initView may run again when the view is recreated. The check avoids EventBus's error on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mViewModel.attachActivity(requireActivity())
        attached = true
    }

    override fun createObserver() {
        mViewModel.payTypeLiveData.observe(viewLifecycleOwner) { payType ->
            val dialog = PayBindDialog(requireActivity(), payType, { type ->
                if (type == 2) mViewModel.bindZfb() else mViewModel.bindWechat()
            })
            // asCustom applies the builder's settings to the dialog, so it must come before show.
            XPopup.Builder(requireActivity()).asCustom(dialog)
            dialog.show()
        }
        mViewModel.captchaVerifyLiveData.observe(viewLifecycleOwner) { mViewModel.showCaptcha() }
        mViewModel.phoneVerifyLiveData.observe(viewLifecycleOwner) { requestPhonePermission() }
        mViewModel.videoRequiredLiveData.observe(viewLifecycleOwner) {
            // The withdraw goes on when the video's ContinueEvent with code 999 comes back.
            val request = AdRequest(requireActivity(), 5000).setParams(999, "", "")
            BestInterFullRewardAdPresenter.create(requireActivity())
                .showAd(requireActivity(), request.build(), RewardContinueCallback(request))
        }
    }

    private fun requestPhonePermission() {
        // When the permission is already granted, the phone check runs at once with no prompt.
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED
        if (granted) mViewModel.yiDunVerifyPhone()
        else permissionLauncher?.launch(arrayOf(Manifest.permission.READ_PHONE_STATE))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // ContinueEvents with other codes are not for this page and are ignored. withdrawMode 0
        // takes the plain withdraw, and any other value takes the selected-type path.
        if (event?.code != 999) return
        if (mViewModel.withdrawMode == 0) mViewModel.verifyAndWithdraw(mViewModel.txInfoBean)
        else mViewModel.verifyAndWithdrawBySelectType(mViewModel.txInfoBean)
    }

    override fun onDestroy() {
        // Unregisters even when the view was never created, and clears the view model only if
        // initView attached it.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (attached) mViewModel.clear()
    }
}
