package com.garrilix.walk.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.cddn.signin.SignInHelper
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeListCornersEvent
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.GuideHomeEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.event.WalkFlowEvent
import com.garrilix.common.event.LimitRedEvent
import com.garrilix.common.event.OneKeyLoginEvent
import com.garrilix.common.event.RandomTaskEvent
import com.garrilix.common.event.SignClickEvent
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.event.YiDunEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.SuccessObserver
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.R
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment
import com.garrilix.walk.dialog.NewLmkGoldResultDialogFragment
import com.garrilix.walk.dialog.NewLmkHongbaoDialogFragment
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.model.SignModel
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GoldListener
import unnamed.GoldRequest
import unnamed.HomeStepListener
import unnamed.RequestCallback
import unnamed.SpUtils
import unnamed.UserManager

/**
 * The home screen's charge/step tab: builds HomeStepPresenter (which builds NewHomeStepView), shows
 * the page's view, hears the page's events and hands the gold each reward brings to the user.
 */
class NewHomeStepFragment : Fragment(), HomeStepListener, GoldListener {

    /** The page's presenter while its view exists. */
    var presenter: HomeStepPresenter? = null
        /**
         * Only this fragment sets it: on creating the view, and back to null when the view is
         * destroyed.
         */
        private set
    /**
     * Lives with the fragment, not the view, so a rebuilt view does not claim the day's subsidy
     * again.
     */
    private var goldInfoLoaded = false
    /**
     * Not taken from a ViewModelProvider, so its answers can come after the view is gone; the
     * callbacks check isAdded.
     */
    private val requestOwner = BaseViewModel()

    /** The header slot whose zero-threshold red packet waits for its video, and the did of the last red packet shown. */
    private var lmkTaskId = ""
    private var redDid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helpers ask for the phone permissions through launchers registered before the page starts.
        HomeRandomTxHelper.getInstance().registerPermissionLaunchers(requireActivity(), this)
        // Launchers must be registered before the fragment is started, or registering throws; that
        // is why this happens in onCreate.
        SignInHelper.getInstance().registerPermissionLaunchers(requireActivity(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val presenter = HomeStepPresenter(requireActivity(), this, this, this)
        // Stored before initStepView and the first load, so callbacks fired during them find the
        // presenter.
        this.presenter = presenter
        presenter.initStepView(savedInstanceState)
        // Registered before the first load, so events posted by its answers reach this fragment;
        // it is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        presenter.loadChargeData()
        return presenter.getView()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resumeStep()
    }

    override fun onPause() {
        // Paused before super, mirroring onResume, which resumes after super.
        presenter?.pauseStep()
        super.onPause()
    }

    override fun onDestroyView() {
        // Unregistered first, so no event reaches a presenter being destroyed; a null presenter
        // turns every later presenter?. call into nothing.
        EventBus.getDefault().unregister(this)
        presenter?.destroyStepView()
        presenter = null
        super.onDestroyView()
    }

    /** A home withdraw's outcome: the success shows its money, a failure was told already. */
    fun handleWithdrawResult(success: Boolean, result: WithdrawResult?) {
        // A success without a result shows no toast, but the withdraw area is still refreshed.
        if (success && result != null) ToastUtils.showToast("成功提现${result.money}元")
        presenter?.refreshWithdraw()
    }

    /** A task row's current state came back: a row still cooling down says so, else its reward is claimed. */
    fun handleTaskClick(item: HomeTask.DataBean.ListBean?) {
        item ?: return
        if (item.countdown > 0) {
            ToastUtils.showToast("任务冷却中，请稍后再来")
        } else {
            // A row without a task_id is sent as the empty string.
            presenter?.requestTaskReward(item.task_id ?: "")
        }
    }

    // HomeStepListener

    /** The floating red packet opens the home floating task list. */
    override fun onFloatWidgetClicked() {
        HomeFloatDialogFragment.newInstance().showDialog(childFragmentManager)
    }

    /** The thousands-pass widget: the home screen shows its challenge tab. */
    override fun onThousandsPassClick() {
        EventBus.getDefault().post(HomeViewPageEvent(CHALLENGE_TAB))
    }

    /** A tool row: the home screen shows its battery tool tab. */
    override fun onToolImageClick() {
        EventBus.getDefault().post(HomeViewPageEvent(TOOL_TAB))
    }

    /** A header slot that runs the flow task (zfblxj): its reward is claimed. */
    override fun onHeaderTask(task: MainHeaderTaskBean?) {
        task ?: return
        // The slot's contents are not read; any non-null slot claims the flow reward.
        presenter?.loadSignReward(SignModel.TYPE_FLOW)
    }

    override fun onWithdrawClick() {
        startActivity(Intent(requireContext(), AtmWithDrawActivity::class.java))
    }

    override fun onGoldText(gold: String) {
    }

    override fun onWithdrawInfo(info: HomeWithdrawMoneyInfo) {
    }

    override fun onDataLoaded() {
    }

    /** A sign or flow reward came: it is told, and the page loads again to show the new gold. */
    override fun onRewardGot(gold: Int, isSign: Boolean) {
        ToastUtils.showToast("恭喜获得${gold}金币")
        // The reload, rather than local arithmetic, brings the gold shown up to date.
        presenter?.loadPageData()
    }

    // GoldListener: every reward's gold (bean.type 0 charge, 1 share, 2 ad/exchange, 3 lucky red, task keeps 0).

    override fun onSuccess(bean: GoldBean?, message: String) {
        bean ?: return
        // A zero or negative grant shows no toast, but the total is still stored and
        // GoldUpdateEvent still posted.
        if (bean.gold > 0) ToastUtils.showToast("恭喜获得${bean.gold}金币")
        SpUtils.putString("KEY_USER_GOLD", "${bean.user_gold}")
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    override fun onError(message: String) {
        ToastUtils.showToast(message)
    }

    // The page's events.

    /** The header's random cash slot: the random withdraw; a paid one (2) shows the slot's new count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRandomTaskEvent(event: RandomTaskEvent) {
        HomeRandomTxHelper.getInstance().showRandomTxDialog(requireActivity(), this, event.bean) {
            // Other results leave the page as it is.
            if (it == 2) presenter?.loadPageData()
        }
    }

    /** The header's sign-in slot: the week's sign-in state is loaded and the sign-in dialog shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignClickEvent(event: SignClickEvent) {
        // An event with show false is ignored.
        if (!event.show) return
        // The answer can arrive after the fragment is detached; the isAdded check keeps
        // requireActivity from throwing.
        RequestManager.getInstance(requestOwner).getSignInInfo(SuccessObserver { info ->
            if (!isAdded) return@SuccessObserver
            SignInHelper.getInstance().showSignInDialog(requireActivity(), this, info) { presenter?.loadPageData() }
        })
    }

    /**
     * A header red-packet slot. The lucky one (sqjl) claims its gold through the presenter; the
     * gold one (POSITION_RED) claims its red packet and shows the result; the zero-threshold one
     * (POSITION_MONEY_RED) first offers its video (NewLmkHongbaoDialogFragment).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYunDongEvent(event: YunDongEvent) {
        when (event.position) {
            YunDongEvent.POSITION_SHOU_QI -> presenter?.sendQpgg(event.taskId)
            YunDongEvent.POSITION_RED -> claimRedPacket(event.taskId)
            YunDongEvent.POSITION_MONEY_RED -> {
                // Kept until the video is watched, so TaskDoneEvent knows which slot to claim; a
                // second click on such a slot replaces it.
                lmkTaskId = event.taskId
                NewLmkHongbaoDialogFragment.newInstance()
                    .showWithTask(childFragmentManager, "lmk_hong_bao", event.taskId, LoginPositions.LMK_HONGBAO)
            }
        }
    }

    /** A home popup's video was watched: the zero-threshold red packet is claimed, or the result's gold doubled. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent) {
        when (event.position) {
            LoginPositions.LMK_HONGBAO -> claimRedPacket(lmkTaskId)
            // Nothing happens without a stored did, including when a double was already requested
            // for it.
            LoginPositions.GOLD_RESULT -> redDid?.let { doubleRedPacket(it) }
        }
    }

    /** The slot's red packet from the server, shown in the result popup: withdraw (a balance) or double (its did). */
    private fun claimRedPacket(taskId: String) {
        // The answer can arrive after the fragment is detached; nothing is shown then.
        RequestManager.getInstance(requestOwner).claimSlotRed(taskId, RequestManagerFailKT({ bean ->
            if (!isAdded) return@RequestManagerFailKT
            // The did is kept so a watched GOLD_RESULT video can double this packet.
            redDid = bean.did
            SpUtils.putString("KEY_USER_GOLD", "${bean.user_hongbao}")
            NewLmkGoldResultDialogFragment.newInstance().apply {
                setData(bean, 0, "首页红包")
                // Choice 1 opens the withdraw page; other choices start nothing here.
                setListener { if (it == 1) onWithdrawClick() }
            }.show(childFragmentManager, "gold_result")
        }))
    }

    private fun doubleRedPacket(did: String) {
        // Cleared before the request, so a repeated TaskDoneEvent cannot double the same record
        // twice.
        redDid = null
        GoldRequest(object : RequestCallback<GoldBean?> {
            override fun onSuccess(t: GoldBean?, code: Int) {
                // Both a body and code 200 are needed; otherwise the server's message, if any, is
                // shown.
                if (t != null && code == 200) onSuccess(t, t.msg ?: "") else ToastUtils.showToast(t?.msg)
            }

            override fun onError(errMsg: String, code: Int) {
                ToastUtils.showToast(errMsg)
            }
        }).request(UserManager.getInstance().token, did, "")
    }

    /** The lucky red packet whose countdown ended: its gold is claimed through the presenter. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimitRedEvent(event: LimitRedEvent) {
        // The event's name is passed to the presenter as the task id.
        if (event.show) presenter?.sendQpgg(event.name)
    }

    /** The header's collect button ("power_reward_btn"): the charging reward gathered is claimed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTaskClick(event: EventTaskClick) {
        if (event.name == "power_reward_btn") presenter?.requestReward("1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetTaskListEvent(event: GetTaskListEvent) {
        // Reloads only the task list, not the whole page.
        presenter?.loadTaskList()
    }

    /** The corners above the list belong to the tab host's frame, which this home screen does not draw. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeListCornersEvent(event: HomeListCornersEvent) {
    }

    /**
     * The page's list is shown. The first time, the day's gold subsidy is claimed, so its toast
     * and gold land on the shown header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeShowListTitleEvent(event: HomeShowListTitleEvent) {
        // The subsidy is requested once per fragment, however often the list is shown.
        if (goldInfoLoaded) return
        goldInfoLoaded = true
        presenter?.loadGoldInfo()
    }

    /** The floating widgets come with the page data, so it is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeUpdateFloatViewEvent(event: HomeUpdateFloatViewEvent) {
        presenter?.loadPageData()
    }

    /** A popup asks for the main guide: its overlays show over the header (once per device). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainGuideEvent(event: MainGuideEvent) {
        showMainGuide()
    }

    /**
     * The home guide's popups are done: the hundred-yuan popup follows when the page offers it
     * (its close asks for the main guide), else the walk guide's overlays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalkFlowEvent(event: WalkFlowEvent) {
        if (!event.show) return
        // A null anywhere along the chain counts as no hundred-yuan popup and goes straight to the
        // main guide.
        if (presenter?.getStepView()?.getUserInfo()?.data?.isBaiyuan_guide == true) presenter?.loadBaiYuanList() else showMainGuide()
    }

    /** The red-packet guide ended: the page goes back to its top, where the header's hint shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideHomeEvent(event: GuideHomeEvent) {
        if (event.show) EventBus.getDefault().post(HomeGuideEvent(10000))
    }

    /** After the list's next layout, so the header's views are in place. */
    private fun showMainGuide() {
        view?.post {
            // The view is read again inside post because it can be destroyed before the post runs.
            val root = view ?: return@post
            val chargeView = root.findViewById<View>(R.id.stepClickGetGoldBtn) ?: return@post
            // The red-packet step points at the header slot holding the lmkhb task, when one does.
            val slots = listOf(R.id.task_lay_left_top, R.id.task_lay_right_top, R.id.task_lay_left_bottom, R.id.task_lay_right_bottom)
            // An lmkPosition outside 0..3 gives no view, and the guide runs without its red-packet
            // step.
            val redPacketView = slots.getOrNull(MainChargeItemViewBinder.lmkPosition)?.let { root.findViewById<View>(it) }
            GuideMainUtils.showMainGuide(requireActivity(), chargeView, redPacketView)
        }
    }

    /** The hundred-yuan activity's winners came: its popup shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaiYuanTKEvent(event: BaiYuanTKEvent) {
        NewBYHongBaoDialogFragment.newInstance().apply { setData(null, 0, event.bean) }.show(childFragmentManager, "bai_yuan")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneKeyLoginEvent(event: OneKeyLoginEvent) {
        // A failure shows the event's message.
        ToastUtils.showToast(if (event.success) "领取成功" else event.errMsg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onYiDunEvent(event: YiDunEvent) {
        if (!event.success) ToastUtils.showToast("验证失败，请重新验证")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawResultEvent(event: WithdrawResultEvent) {
        // Only a failure is toasted here; a success's toast comes from handleWithdrawResult, and
        // both refresh.
        if (!event.result) ToastUtils.showToast(event.errMsg)
        handleWithdrawResult(event.result, event.withdrawResult)
    }

    private companion object {
        /** The battery tool tab's id in tab_list. */
        const val TOOL_TAB = 5

        /** The challenge home tab's id in tab_list. */
        const val CHALLENGE_TAB = 3
    }
}
