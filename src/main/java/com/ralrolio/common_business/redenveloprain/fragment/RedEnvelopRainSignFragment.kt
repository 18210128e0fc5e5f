/*
 * Shows a full-screen red envelope rain dialog in one of two modes, chosen by signType before the
 * dialog is displayed. Types 1 and 2 show a loading layout, ask the view model to sign, and count
 * the returned amount up on screen; 500 ms after the count ends they dismiss and show a fresh
 * instance with type 0. Type 0 shows the result layout with the remaining amount, a bottom ad, and
 * a button that opens RedEnvelopRainFallingFragment, either directly or after an interstitial ad
 * reported through getAdFinished. Callers use createInstance, then showDialog on the returned
 * object.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralrolio.common_business.base.BaseDialogFragmentNew
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.event.CloseRedEnvelopEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.utils.ClickUtils
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.jxjb.redenveloprain.viewmodel.RedEnvelopRainSignViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.SignStateHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.singleClick

class RedEnvelopRainSignFragment : BaseDialogFragmentNew<RedEnvelopRainSignViewModel, FragmentRedEnvelopRainSignBinding>() {

    private var valueAnimator: ValueAnimator? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created only in sign mode (types 1 and 2), so the delayed follow-up in animateMoneyText is
     * posted only in that mode.
     */
    private var followUpHandler: Handler? = null
    /**
     * Must be set through showDialog before initView runs, because initView reads it to pick the
     * layout.
     */
    private var signType = 0

    override fun layoutId() = com.ralrolio.common_business.R.layout.fragment_red_envelop_rain_sign

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops animator updates from writing into the binding after the view is
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
        valueAnimator?.cancel()
        valueAnimator?.addUpdateListener(null)
    }

    override fun isDismissBlocked(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        val avatar = SpUtils.getString("bind_avatar", "")

        //设置状态栏透明-白底黑字
        activity?.let {
            StatusBarHelper.transparent(it)
            StatusBarHelper.setLightStatusBar(it)
        }

        mDatabind.ensureTv.singleClick {
            // When the ad flag is set, navigation waits for the getAdFinished observer instead of
            // happening here.
            if (appState().adFlag().value == true) {
                mViewModel.showInterstitialAd(requireActivity(), LoginPositions.RED_RAIN)
            } else {
                dismissWithResult()
                BaseReplaceFragmentActivity.replaceFragment(RedEnvelopRainFallingFragment(), activity)
            }
        }

        mDatabind.closeIv.singleClick {
            EventBus.getDefault().post(CloseRedEnvelopEvent())
            dismissWithResult()
        }
        if (signType == 1 || signType == 2) {
            followUpHandler = Handler()
            ImageLoader.load(requireContext(), avatar, mDatabind.avatarIv)
            mDatabind.loadingLayout.visibility = View.VISIBLE
            mDatabind.resultLayout.visibility = View.GONE
            mViewModel.requestRedEnvelopRainSign(signType.toString())
        } else {
            // Result mode records the fall state; sign mode records the sign state later, in the
            // getRedSignInfo observer.
            SignStateHelper.setState(SignStateHelper.getFallState())

            mDatabind.closeIv.visibility = View.VISIBLE
            mViewModel.registerEventBus()
            val randomMoney = SpUtils.getString("random_money", "0")

            // The remaining amount is 100 minus the stored amount, e.g. "12.5" gives "87.5" and
            // "30" gives "70"; unparsable text counts as 0 and gives "100".
            if (randomMoney.contains(".")) {
                val random = randomMoney.toFloatOrNull() ?: 0f
                mDatabind.remainTv.text = (100 - random).toString()
            } else {
                val random = randomMoney.toIntOrNull() ?: 0
                mDatabind.remainTv.text = (100 - random).toString()
            }

            ImageLoader.load(requireContext(), avatar, mDatabind.resultAvatarIv)
            mDatabind.resultLayout.visibility = View.VISIBLE
            mDatabind.loadingLayout.visibility = View.GONE

            mDatabind.ensureTv.text = "去抢红包"
            // The ad icon appears only when the ad flag is set, matching the branch the click
            // takes.
            mDatabind.ensureTv.setCompoundDrawablesWithIntrinsicBounds(if (appState().adFlag().value == true) com.ralrolio.common_business.R.mipmap.icon_red_rain_samll_ad else 0, 0, 0, 0)
            loadBottomAd(mDatabind.bottomAdLayout, BottomADParam(false, "红包雨抢红包底部", ""))
        }
    }

    companion object {
        private var fragmentTag = "WithdrawFragment"

        /**
         * Holds the instance last made by createInstance, which is the one showDialog displays.
         */
        private var sInstance: RedEnvelopRainSignFragment? = null

        fun createInstance(): RedEnvelopRainSignFragment{
            sInstance = RedEnvelopRainSignFragment()
            return sInstance!!
        }
    }

    /**
     * Records signType on the receiver but shows sInstance, so it is called on the object
     * createInstance returned; a null manager shows nothing.
     */
    fun showDialog(signType: Int, manager: FragmentManager?) {
        this.signType = signType
        Log.e("666666", "show-manager:$manager")
        manager ?: return
        sInstance?.show(manager, fragmentTag)
    }

    /**
     * 加载底部广告
     */
    fun loadBottomAd(mAdLayout: FrameLayout?, bottomADParam: BottomADParam) {
        // With ads disabled the container is hidden and AdPresenter is never touched.
        if (AppConfig.isAdDisabled()) {
            mAdLayout?.gone()
            return
        }
        AdPresenter.getInstance(requireActivity()).run {
            setAdParams(bottomADParam.isDialog, bottomADParam.module_type, bottomADParam.did)
            showAd(activity, mAdLayout)
        }
    }

    override fun dismissWithResult(result: Any?) {
        super.dismissWithResult(result)
        // Drops the pending 500 ms follow-up, so closing during that window does not open a new
        // dialog.
        followUpHandler?.removeCallbacksAndMessages(null)
    }

    override fun createObserver() {
        mViewModel.getRedSignInfo().observe(this) {
            // The guide flag and sign state are written on each emission, before the amount is
            // checked.
            SpUtils.put("is_red_sign_in_guide", true)
            SignStateHelper.setState(SignStateHelper.getSignState())
            if (it?.uGold.toString().isNullOrEmpty()) return@observe
            // Text containing a decimal point is animated with two decimals; otherwise it is
            // animated as a whole number.
            if (it?.uGold.toString().contains(".")) {
                animateMoneyText(mDatabind.moneyTv, it.uGold?.toFloat() ?: 0f, 2000)
            } else {
                animateMoneyText(mDatabind.moneyTv, it.uGold?.toInt() ?: 0, 2000)
            }
        }

        mViewModel.getAdFinished().observe(this) {
            // Emissions arriving while ClickUtils.isValidClick returns false are dropped without
            // navigating.
            if (!ClickUtils.isValidClick()) return@observe
            if (it) {
                dismissWithResult()
                BaseReplaceFragmentActivity.replaceFragment(RedEnvelopRainFallingFragment(), activity)
            }
        }
    }

    private fun animateMoneyText(animTv: TextView, number: Number, duration: Long) {
        valueAnimator = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(duration)
        // Builds "%1$01.2f" for a Float and "%1$01.0f" otherwise, and the same pattern is used for
        // the stop check.
        val format = "%1$01." + (if (number is Float) "2" else "0") + "f"
        valueAnimator?.interpolator = AccelerateInterpolator()  //设置插值器，速度先慢后快
        valueAnimator?.addUpdateListener { animator ->
            animTv.text = String.format(format, animator.animatedValue)
            // Stops once the text matches number formatted the same way, so 12.5 stops at
            // "12.50" and schedules the follow-up.
            if (String.format(format, number.toFloat()) == animTv.text.toString()) {
                // With whole numbers the match can come before the animation ends, because
                // formatting rounds: for a target of 7, a value of 6.6 already shows "7" and stops
                // the count there.
                valueAnimator?.cancel()
                followUpHandler?.postDelayed(Runnable {
                    dismissWithResult(Any())
                    // The follow-up replaces this dialog with a type 0 instance, which shows the
                    // result layout.
                    val rainReceiveDialog = RedEnvelopRainSignFragment.createInstance()
                    rainReceiveDialog.showDialog(0, activity?.supportFragmentManager)
                }, 500)
            }
        }
        valueAnimator?.start()
    }
}
