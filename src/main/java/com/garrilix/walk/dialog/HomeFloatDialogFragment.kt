/*
 * Shows a dialog with a list of task rows, each with an action button, plus a bottom ad and a
 * close button. Items come from HomeFloatViewModel.itemsLiveData and are pushed into the adapter.
 * A click on a row whose status is 1 starts a task withdrawal. Any other row navigates by its
 * ruleId, often closing the dialog first. When a withdraw result arrives, the dialog is dismissed
 * and a success popup is shown. The list is fetched in initData and fetched again on each later
 * resume unless a withdrawal is in progress.
 */
package com.garrilix.walk.dialog

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.adapter.HomeFloatItemAdapter
import com.garrilix.walk.databinding.DialogHomeFloatBinding
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.viewmodel.HomeFloatViewModel
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.JsonUtils
import unnamed.StatusBarHelper

class HomeFloatDialogFragment : BaseWithdrawDialogFragment<HomeFloatViewModel, DialogHomeFloatBinding>() {

    companion object {
        private const val TAG = "WithdrawFragment"

        /**
         * Stores the new fragment in the companion's instance field, because showDialog shows that
         * field rather than its own receiver.
         */
        fun newInstance(): HomeFloatDialogFragment {
            instance = HomeFloatDialogFragment()
            return instance!!
        }

        /**
         * Holds the most recently created fragment. While it is null, showDialog shows nothing.
         */
        private var instance: HomeFloatDialogFragment? = null
    }

    private var layoutManager: LinearLayoutManager? = null

    val adapter: HomeFloatItemAdapter by lazy { HomeFloatItemAdapter() }

    /**
     * Marks the first onResume, which comes right after initData has already called loadItems, so
     * the list is not fetched twice when the dialog opens.
     */
    private var isFirstResume = true

    /**
     * An empty list is ignored, so the rows already shown stay on screen. A non-empty list
     * replaces the adapter data completely.
     */
    private fun onItemsLoaded(items: List<HomeFloatItemBean>) {
        if (items.isNotEmpty()) {
            adapter.data.clear()
            adapter.setNewData(items.toMutableList())
        }
    }

    private fun submitWithdraw(withdrawInfoBean: WithdrawInfoBean) {
        // taskWithdraw selects the task-withdraw endpoint (WithdrawBaseViewModel.withdraw);
        // verifyAndWithdraw sets withdrawing, which stops onResume reloading the list.
        mViewModel.taskWithdraw = true
        mViewModel.taskWithdraw(requireActivity(), withdrawInfoBean, 0)
    }

    private fun showWithdrawSuccessDialog(result: WithdrawResult?) {
        val builder = DialogUtils.createPopupBuilder(requireActivity())
        // Caps the popup at the screen width minus 40dp. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 120 = 960px.
        builder.maxWidth(ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp(40))
        // The callback passed to TaskWithdrawSuccessDialog calls updateWithdrawState(false)
        // whenever the popup invokes it.
        val popupView: BasePopupView = TaskWithdrawSuccessDialog(requireActivity(), result) {
            mViewModel.updateWithdrawState(false)
        }
        builder.asCustom(popupView)
        popupView.show()
    }

    private fun initAdapter() {
        layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = layoutManager
        mDatabind.recyclerView.adapter = adapter
        // setOnItemChildClickListener only fires for registered child ids, so only taps on
        // item_action_tv reach the listener below.
        adapter.addChildClickViewIds(R.id.item_action_tv)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            setClickPosition(position)
            // The item is read from the view model's live data by position, not from the adapter.
            // An out-of-range position gives null, and a null item matches no case in the when
            // below, so nothing happens.
            val item = mViewModel.itemsLiveData.value?.getOrNull(position)

            if (item != null && item.status == 1) {
                item.tixian?.let {
                    // Converts tixian to WithdrawInfoBean by serialising it to JSON and parsing it
                    // back. If the parse returns null, no withdrawal is submitted.
                    val withdrawInfoBean = JsonUtils.fromJson(
                        JsonUtils.toJson(item.tixian),
                        WithdrawInfoBean::class.java
                    )
                    if (withdrawInfoBean != null)
                        // Tags the withdrawal with the row's ruleId as its task_id.
                        withdrawInfoBean.task_id = item.ruleId.toString()
                    withdrawInfoBean?.let { submitWithdraw(it) }
                }
            } else {
                // A ruleId with no matching case, such as 2, makes the click do nothing.
                when (item?.ruleId) {
                    5 -> {
                        mViewModel.handleRuleFive(requireActivity())
                    }

                    1 -> {
                        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_KTC_PAGE))
                        dismissWithResult()
                    }

                    // Does not dismiss the dialog. Returning from InnerSplashActivityNew resumes
                    // this fragment, and onResume then reloads the list.
                    6 -> {
                        val intent = Intent(adapter.context, InnerSplashActivityNew::class.java)
                        intent.putExtra(InnerSplashActivityNew.EXTRA_POSITION, 2)
                        startActivity(intent)
                    }

                    3 -> {
                        //跳转至 红包雨
                        //关闭弹窗
                        dismissWithResult()
                        // 打开红包雨
                        BaseReplaceFragmentActivity.replaceFragment(
                            RedHomeFragment(),
                            getActivity()
                        )
                    }

                    4 -> {
                        //跳转红包页面
                        val coldtimeTabIndex = AppConfigHolder.appConfigBean.tab_list?.indexOfFirst { it.id == HomeViewPageEvent.HOME_HBQ_PAGE }
                        var toColdtime = false
                        if (coldtimeTabIndex != -1 && coldtimeTabIndex != null){
                            EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
                            toColdtime = true
                        }
                        if (!toColdtime) {
                            val intent =
                                Intent(adapter.context, RedEnvelopesActivity::class.java)
                            getActivity()?.startActivity(intent)
                        }
                        dismissWithResult()
                    }

                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.itemsLiveData.observe(this) { onItemsLoaded(it) }

        mViewModel.loadingLiveData.observe(this) { }

        // Dismisses this dialog before showing the success popup, so the popup does not appear on
        // top of the task list.
        mViewModel.withdrawResultLiveData.observe(this) {
            dismissWithResult()
            showWithdrawSuccessDialog(it)
        }
    }

    override fun initData() {
        super.initData()

        mViewModel.loadItems()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Logs a view event every time the view is created, before any data arrives.
        EventTracker.instance.trackEvent(AppConfig, "taskpop_view")
        mViewModel.attachActivity(requireActivity())

        StatusBarHelper.transparent(getActivity())

        if (dialog != null) {
            val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
            // Dims whatever is behind the dialog to 0.7 and stretches the window to full height.
            // The FLAG_DIM_BEHIND flag added below is what makes the dim take effect.
            lp!!.dimAmount = 0.7f // 设置背景遮罩透明度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = lp // 设置属性
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //启用背景变暗

        }

        initAdapter()

        mDatabind.apply {
            // The first BottomADParam value marks this as a dialog ad slot, and the second gives
            // the module type, both of which loadAd passes to AdPresenter.
            loadAd(adContainer, BottomADParam(true, "首页悬浮任务弹窗", ""))
            closeBtn.setOnClickListener { dismissWithResult() }
        }
    }

    override fun layoutId(): Int = R.layout.dialog_home_float

    override fun onDetach() {
        super.onDetach()
        // Clears view model state when the fragment leaves its activity.
        mViewModel.clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes row statuses when the user comes back from another screen. It is skipped on
        // the first resume and while withdrawing is set.
        if (!mViewModel.withdrawing && !isFirstResume) {
            mViewModel.loadItems()
        }

        isFirstResume = false
    }

    fun loadAd(
        container: FrameLayout?,
        param: BottomADParam,
    ) {
        // VIP users never get an ad. The container is hidden and AdPresenter is never touched.
        if (AppConfig.isVip()) {
            container?.gone()
            return
        }
        val adPresenter = AdPresenter.getInstance(activity)
        adPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(getActivity(), container)
    }

    fun showDialog(manager: FragmentManager?) {
        Log.e("666666","show-manager:"+manager)
        if (manager == null) {
            return
        }
        // Shows the companion's instance under TAG, which may not be this object. It does nothing
        // if newInstance was never called.
        instance?.show(manager, TAG)
    }

    fun setClickPosition(position: Int) {
    }

    override fun isDismissSuppressed(): Boolean {
        return true
    }
}
