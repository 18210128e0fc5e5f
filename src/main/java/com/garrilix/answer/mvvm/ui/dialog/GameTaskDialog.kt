/*
 * Bottom popup with two tabs of game tasks, where the user either jumps to the screen for an
 * unfinished task or claims the reward for a finished one. Task lists arrive through the view
 * model's taskResult LiveData and are cached per tab in taskMap, so switching tabs can reuse a
 * cached list instead of sending a request. Reward claims go out through receiveReward and come
 * back through rewardResult, which uses the remembered selectedTask and selectedIndex to mark the
 * claimed row. onShow decides whether to refetch and whether the other tab must reload on its next
 * selection.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.AlipayBindListener
import com.garrilix.common.network.Status
import com.garrilix.common.network.WalletResource
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    private val mVm: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (isFull: Boolean) -> Unit,
    private val goSignInListener: () -> Unit
) : BottomPopupView(mContext), AlipayBindListener {

    /**
     * Set in onShow when the other tab's cached list has status-0 tasks, and consumed by selectTab
     * when that tab is chosen.
     */
    private var firstTabNeedsRefresh = false
    private var secondTabNeedsRefresh = false
    private var binding: DialogGameTaskBinding? = null

    /**
     * Row whose reward claim is in flight; handleRewardResult depends on it and on selectedIndex
     * being set before receiveReward is called.
     */
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    private val gameTaskAdapter by lazy { GameTaskAdapter() }
    /**
     * Starts true so the first onShow fetches, and is set again before leaving for sign-in so the
     * list reloads on return.
     */
    private var needRefresh = true
    private var selectedIndex = -1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_task
    }

    /**
     * The AlipayBindListener retry simply reloads the current tab.
     */
    override fun retry() {
        getData()
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            lifecycleOwner = this@GameTaskDialog
            // Tab 1 is selected initially, so the first fetch requests type "1".
            type = 1
            vm = mVm
            click = TabClickListener()
            // A pull-to-refresh reloads only the tab currently shown.
            refreshLayout.setOnRefreshListener {
                getData()
                // Stop the refresh indicator even if no response arrives
                root.postDelayed({
                    refreshLayout.isRefreshing = false
                }, 4000)
            }
        }
        initRecyclerView()
        observeData()
        getData()
    }

    private fun observeData() {
        mVm.taskResult.observe(this) {
            handleTaskListState(it)
        }
        mVm.rewardResult.observe(this) {
            handleRewardResult(it)
        }
    }

    private fun getData() {
        // Sends the current tab type as a string, such as "1" or "2".
        mVm.fetchTaskList(binding?.type.toString())
    }

    private fun selectTab(type: Int) {
        // Clicking the tab that is already active does nothing.
        if (binding?.type == type) return

        binding?.type = type

        if ((type == 1 && firstTabNeedsRefresh) ||
            (type == 2 && secondTabNeedsRefresh)) {
            firstTabNeedsRefresh = false
            secondTabNeedsRefresh = false
            getData()
        } else {
            val cachedTasks = mVm.taskMap[type]
            if (cachedTasks != null && cachedTasks.isNotEmpty()) {
                // Posting the cached list back into taskResult makes handleTaskListState render
                // it, so switching to a tab with three cached tasks shows them without a network
                // call.
                mVm.taskResult.value = WalletResource.success(GameTaskBean.Result(cachedTasks))
            } else {
                // Hides the stale list of the previous tab while a tab with no cache loads.
                binding?.recyclerView?.gone()
                getData()
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DensityUtils.dp(8),
                    0,
                    false
                )
            )
            adapter = gameTaskAdapter
        }
        gameTaskAdapter.addChildClickViewIds(R.id.stv_btn)
        gameTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun handleTaskListState(resource: WalletResource<GameTaskBean.Result?>) {
        binding?.apply {
            // Every status ends the refresh spinner, and the resource is bound so the layout can
            // show its loading, empty or error state.
            refreshLayout.isRefreshing = false
            this.resource = resource
        }
        when (resource.status) {
            Status.SUCCESS -> {
                binding?.recyclerView?.visible()
                val taskList = resource.data?.taskList
                // Caches the list under the tab active when the response arrives.
                mVm.taskMap[binding?.type] = taskList
                gameTaskAdapter.setList(resource.data?.taskList)
            }
            Status.EMPTY -> {
                // An empty response keeps showing this tab's previously cached tasks, if there are
                // any.
                val result = mVm.taskMap[binding?.type]
                if (result != null && result.isNotEmpty()) {
                    gameTaskAdapter.setList(mVm.taskMap[binding?.type])
                    binding?.recyclerView?.visible()
                }
            }
            else -> {}
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rapid repeated taps are ignored.
        if (!ClickUtils.isValidClick()) {
            return
        }
        val item = gameTaskAdapter.getItem(position)
        when (view.id) {
            R.id.stv_btn -> {
                // Status 0 navigates away according to the task type, status 1 claims the reward,
                // and any other status does nothing; types other than 1, 2, 4, 7 and 8 also do
                // nothing.
                when (item.status) {
                    0 -> {
                        when (item.type) {
                            2, 4, 7 -> {
                                dismiss()
                                goAnswerListener()
                            }
                            8 -> {
                                dismiss()
                                goAnswerWithdraw()
                            }
                            1 -> {
                                dismiss()
                                needRefresh = true
                                goSignInListener()
                            }
                        }
                    }
                    1 -> {
                        selectedTask = gameTaskAdapter.getItem(position)
                        selectedIndex = position
                        EventTracker.instance.trackEvent(AppConfig.TRACK_PAGE, "cgtasklist_dlqbutton_click")
                        mVm.receiveReward(selectedTask?.id.toString())
                    }
                }
            }
        }
    }

    private fun handleRewardResult(result: GameTaskResultBean.Result?) {
        if (result != null) {
            // Both the adapter row and the cached taskMap entry are set to 2, so a later
            // cache-based tab switch shows the task as claimed.
            selectedTask?.status = 2
            mVm.taskMap[binding?.type]?.get(selectedIndex)?.status = 2
            gameTaskAdapter.setData(selectedIndex, selectedTask!!)
            // Clearing the LiveData keeps this result from being handled again when the observer
            // fires, because the null check above skips it.
            mVm.rewardResult.value = null
            ToastHelper.showToast("恭喜您领了${result.red}元")

            // If two tasks were claimable and one was just claimed, one remains, so the dialog
            // stays open and the listener gets false; after the last claim it closes and the
            // listener gets true.
            val list = gameTaskAdapter.data.filter { data -> data.status == 1 }
            if (list.isNotEmpty()) {
                takeSuccessListener(false)
            } else {
                dismiss()
                takeSuccessListener(true)
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Any unfinished row forces a reload, so progress made while the dialog was hidden
        // appears.
        val unDone = gameTaskAdapter.data.filter { item -> item.status == 0 }
        if (unDone.isNotEmpty()) {
            needRefresh = true
        }
        if (needRefresh) {
            needRefresh = false
            getData()
        }

        val currentType = binding?.type
        // Any tab other than 1 counts as tab 2, so the other tab is 1 in that case.
        val nextTabType = if (currentType == 1) 2 else 1

        // Mark the other tab for reload if its cached list still has unfinished tasks
        if (mVm.taskMap.isNotEmpty()) {
            val cachedTasks = mVm.taskMap[nextTabType]
            val filteredList = cachedTasks?.filter { it.status == 0 } ?: emptyList()
            if (filteredList.isNotEmpty()) {
                if (nextTabType == 1) {
                    firstTabNeedsRefresh = true
                } else {
                    secondTabNeedsRefresh = true
                }
            }
        }
    }

    /**
     * Bound to the layout through the click variable set in onCreate.
     */
    inner class TabClickListener {
        fun onSecondTabClick() {
            selectTab(2)
        }

        fun onFirstTabClick() {
            selectTab(1)
        }
    }
}
