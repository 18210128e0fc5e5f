/*
 * Runs the red envelope rain home screen. It asks RedHomeViewModel to load home info and draws the
 * remaining chances, the start button state and the task hints from the observed LiveData. Both
 * the start button and the dialog launch RedEnvelopRainFallingFragment through a result launcher,
 * and that launcher reloads the info when it returns. The offer dialog is requested once per
 * instance when chances are above zero, and is held in pendingRedHomeDialog until
 * setUserVisibleHint reports visible. initView must run before any launch, because the launcher is
 * registered there and dereferenced with !!.
 */
package com.garrilix.walk.redenveloprain.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedHomeBinding
import com.garrilix.walk.dialog.RedHomeDialog
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.garrilix.walk.redenveloprain.viewmodel.RedHomeViewModel
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import unnamed.AdEventHub
import unnamed.AppConfigHolder
import unnamed.DelayedTask
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.ThreadHelper

/**
 * 红包雨首页
 */
class RedHomeFragment : BaseVmDbFragment<RedHomeViewModel, FragmentRedHomeBinding>() {
    /**
     * Set when a dialog request arrives while the fragment is hidden; setUserVisibleHint clears it
     * and retries the request once.
     */
    private var pendingRedHomeDialog = false
    /**
     * Limits the automatic dialog to the first emission with chances left, so reloads after a rain
     * round do not reopen it.
     */
    private var isFirstRedHomeDialog = true
    private var popupView: BasePopupView? = null
    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances for the whole process;
         * mode 1 in onDestroy uses it to fire only once.
         */
        private var adPopupShown = false
    }
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun layoutId(): Int {
        return R.layout.fragment_red_home
    }

    /**
     * 沉浸式状态栏
     */
    private fun  updateStatusBar(needUpdateTitleHeight:Boolean=true) {
        // Visibility changes pass false, which re-applies the bar colors without setting the
        // padding on flStatusBar again.
        if(needUpdateTitleHeight){
            // 适配状态栏
            StatusBarUtils.setStatusBarPadding(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
        }
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            fitsSystemWindows(false)
            keyboardEnable(false)
            statusBarDarkFont(true)
            navigationBarColor("#ffffff")
            statusBarColor("#ffffff")
            init()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        updateStatusBar()
        mDatabind.ivBack.visibility = if (activity !is RedHomeActivity) View.GONE else View.VISIBLE
        // The Activity Result API requires registration before the fragment is started, so it
        // happens here rather than inside a click handler.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // 红包雨结束返回, 重新加载数据
                mViewModel.loadRedHomeInfo()
            }
    }

    private fun showRedHomeDialog() {
        // userVisibleHint is false while the fragment sits hidden in its host, so the request is
        // parked instead of shown over another page.
        if (!userVisibleHint) {
            pendingRedHomeDialog = true
            return
        }
        // Inside the delayed task, a dialog is skipped when isDialogShowing() reports true, so two
        // requests do not stack popups.
        ThreadHelper.postDelayed(object : DelayedTask {
            override fun run() {
                // The activity can detach during the 200 ms delay; in that case nothing is shown.
                activity?.let { activity ->
                    if (isDialogShowing()) return
                    popupView = XPopup.Builder(activity).asCustom(
                        RedHomeDialog(activity) {
                            BaseReplaceFragmentActivity.startFragmentForResult(RedEnvelopRainFallingFragment(),this@RedHomeFragment.activity,activityResultLauncher!!)
                        }).apply {
                        show()
                    }
                }
            }
        }, 200)
    }

    override fun initData() {
        super.initData()
        mViewModel.loadRedHomeInfo()
        showBottomAd()

    }

    /**
     * 底部广告
     */
    private fun showBottomAd() {
        if (AppConfig.instance.isAdHidden()) return
        // A new presenter is created on every call, and the ad is placed into flBottomAd with slot
        // 1.
        val adSmall=FeedAdSmallPresenter(requireActivity())
        adSmall.setAdSlot(1,"红包雨首页底部")
        adSmall.showAd(mDatabind.flBottomAd,requireActivity())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            updateStatusBar(false)
            if (pendingRedHomeDialog) {
                pendingRedHomeDialog = false
                showRedHomeDialog()
            }
        }
    }

    override fun createObserver() {
        mViewModel.homeInfoLiveData().observe(this) { redHomeInfoBean ->
            mDatabind.tvRemainChance.text ="剩余${redHomeInfoBean.shengYuNum}次机会"

            // 红包开启按钮
            with(mDatabind.ivStart) {
                // For example, a count of 3 gives the colored icon and an enabled button, while 0
                // gives the gray icon and a disabled button.
                setImageResource(if (redHomeInfoBean.shengYuNum!! > 0) R.mipmap.icon_red_start else R.mipmap.icon_red_start_gray)
                isEnabled = redHomeInfoBean.shengYuNum!! > 0
            }
            // 任务提示
            with(mDatabind.llTask){
                // INVISIBLE keeps the space of the task block in the layout, so the views around
                // it do not shift when tasks are absent.
                visibility= if(redHomeInfoBean.taskList!=null) View.VISIBLE else View.INVISIBLE
                if(redHomeInfoBean.taskList!=null){
                    // textOne is parsed as HTML markup, while textTwo is set as plain text.
                    mDatabind.tvTaskOne.text=Html.fromHtml(redHomeInfoBean.taskList.textOne)
                    mDatabind.tvTaskTwo.text=redHomeInfoBean.taskList.textTwo
                }
            }


            // 若有机会，弹出红包雨弹窗
            if (redHomeInfoBean.shengYuNum!! > 0 &&
                isFirstRedHomeDialog) {
                isFirstRedHomeDialog = false
                showRedHomeDialog()
            }
        }
        mDatabind.ivBack.setOnClickListener {
            activity?.finish()
        }

        // 点击操作按钮，检查登录
        mDatabind.btnAction.setOnClickListener {
            // Clicks that ClickUtils.isValidClick rejects are dropped before the login check.
            if (!ClickUtils.isValidClick()) return@setOnClickListener
            mViewModel.checkLogin(requireActivity(), LoginPositions.RED_HOME)

        }

        // 点击开始红包雨
        mDatabind.ivStart.setOnClickListener {
            if (!ClickUtils.isValidClick()) return@setOnClickListener
            // 开始红包雨
            BaseReplaceFragmentActivity.startFragmentForResult(
                RedEnvelopRainFallingFragment(),
                activity,
                activityResultLauncher!!
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 按配置触发广告事件：1 仅首次，2 每次
        val cddnList = AppConfigHolder.appConfigBean.ad_cddn_list
        val showFunc = cddnList?.cddn_ad_cxshbyymfhsy ?: 0
        // With a config value of 1, only the first destroy in the process fires the event. With 2,
        // every destroy fires it. With a null list or any other value, nothing fires.
        if (showFunc == 1 && !adPopupShown) {
            adPopupShown = true
            AdEventHub.adTriggerLiveData.value = true
            return
        }
        if (showFunc == 2) {
            AdEventHub.adTriggerLiveData.value = true
            return
        }
    }
}
