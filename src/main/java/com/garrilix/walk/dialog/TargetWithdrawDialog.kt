/*
 * Shows a centred popup that offers the configured target amount as a withdrawal and then carries
 * it out. onCreate binds the layout and wires ClickHandler. It also builds an AlipayAuthHelper
 * with this dialog as its LoginCallback and starts observing the withdraw result. A confirm tap
 * either starts Alipay authorisation or asks the shared LoginViewModel for the payout, and a
 * successful authorisation comes back through onBindAlipaySuccess and requests the payout as well.
 * The observer then sets rta_is_tx, passes the amount to withdrawResultListener and dismisses; on
 * a null result it shows a toast and keeps the dialog open.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.garrilix.common.app.AppConfig
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AlipayAuthHelper
import unnamed.AppConfigHolder
import unnamed.EventTracker
import unnamed.LoginCallback

/**
 * 目标提现弹窗
 * @param mActivity 页面
 */
@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (money: String) -> Unit,
    private val closeListener: () -> Unit
) :
    CenterPopupView(mActivity), LoginCallback {

    /**
     * Null until onCreate binds the inflated view. Its only use is the apply block in onCreate,
     * which a null bind simply skips.
     */
    private var binding: DialogTargetWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    /**
     * Created in onCreate with this dialog as the callback, so both Alipay outcomes arrive in
     * onBindAlipaySuccess and onBindAlipayFailed below.
     */
    private var zfbBindHelper: AlipayAuthHelper? = null

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        zfbBindHelper = AlipayAuthHelper(mActivity, this)
        binding?.apply {
            clickHandler = ClickHandler()
            // Shows the configured rta_money followed by 元, and falls back to 0.00 when the config
            // value is null.
            tvMoney.text = SpannableString(
                "${AppConfigHolder.appConfigBean.rta_money ?: "0.00"}元"
            ).apply {
                // Span the last character only, the trailing "元": with "0.00" the text "0.00元" has
                // length 5, so the span covers index 4 to 5 at 27dp.
                var len = length
                setSpan(AbsoluteSizeSpan(27, true), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            imgConfirm.animation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
        }
        observeViewModel()
    }

    /**
     * 页面交互
     */
    inner class ClickHandler() {

        fun onCloseClick() {
            EventTracker.instance.trackEvent(AppConfig.instance, "1yuanpopup-close")
            // Dismisses before invoking closeListener, so the caller is told only after the popup
            // has started closing.
            dismiss()
            closeListener.invoke()
        }

        fun onWithdrawClick() {
            // A tap that ClickUtils.isValidClick rejects returns here, before any tracking or
            // request is sent.
            if (!ClickUtils.isValidClick()) {
                return
            }
            EventTracker.instance.trackEvent(AppConfig.instance, "1yuanpopup-withdraw")
            // While the Alipay sign-in flag is set, withdrawal waits for authorisation;
            // onBindAlipaySuccess clears the flag and then requests the payout.
            if (AppConfigHolder.appConfigBean.isIs_show_zfb_sign_in == true) {
                zfbBindHelper?.bindZfb()
            } else {
                viewModel.requestTargetWithdrawResult()
            }
        }

    }

    private fun observeViewModel() {
        // The dialog itself is the lifecycle owner. The LiveData belongs to the companion view
        // model, which every instance of this dialog shares.
        viewModel.getTargetWithdrawResult().observe(this, Observer { bean ->
            if (mActivity.isDestroyed) return@Observer
            // Reached only while the activity is alive. A non-null result counts as success:
            // rta_is_tx is set, and the money (or 0.00 if it is null) goes to the listener and the
            // toast before the popup closes.
            if (bean != null) {
                EventTracker.instance.trackEvent(AppConfig.instance, "1yuanpopup-withdraw-success")
                AppConfigHolder.appConfigBean.rta_is_tx = true
                withdrawResultListener.invoke(bean.money ?: "0.00")
                ToastHelper.showToast("支付宝成功打款${bean.money ?: "0.00"}元", true)
                dismiss()
            } else {
                // A null result leaves the dialog open, so the user can tap withdraw again.
                ToastHelper.showToast("支付宝打款失败，请重试")
            }
        })
    }


    override fun onShow() {
        super.onShow()
        EventTracker.instance.trackEvent(AppConfig.instance, "1yuanpopup-show")
    }

    /**
     * 授权失败
     */
    override fun onBindAlipayFailed(hintText: String?) {
        if (mActivity.isDestroyed) return
        // Failure only shows a toast. is_show_zfb_sign_in stays set, so the next withdraw tap
        // starts authorisation again.
        ToastHelper.showToast("未授权成功，提现失败")
    }

    /**
     * 授权成功
     */
    override fun onBindAlipaySuccess() {
        if (mActivity.isDestroyed) return
        EventTracker.instance.trackEvent(AppConfig.instance, "1yuanpopup-alipay-success")
        // Clearing the flag makes later withdraw taps skip authorisation and request the payout
        // directly.
        AppConfigHolder.appConfigBean.isIs_show_zfb_sign_in = false
        ToastHelper.showToast("绑定支付宝成功")
        viewModel.requestTargetWithdrawResult()
    }

    companion object {

        /**
         * One LoginViewModel is created on first use and shared by all instances of this dialog.
         */
        private val viewModel: LoginViewModel by lazy { LoginViewModel() }

        fun show(
            mActivity: Activity,
            withdrawResultListener: (money: String) -> Unit,
            closeListener: () -> Unit
        ) {
            // Lets the popup grow up to the full screen width and height.
            DialogUtils.createPopupBuilder(mActivity).also {
                it.maxWidth(ScreenUtils.getScreenWidth(mActivity))
                it.maxHeight(ScreenUtils.getScreenHeight(mActivity))
            }.asCustom(
                TargetWithdrawDialog(mActivity, withdrawResultListener, closeListener)
            ).show()
        }

    }
}
