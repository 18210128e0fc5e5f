/*
 * Connects the home step screen's view, fragment and host activity to the request models that load
 * its data and send its actions. Models built with `this` report back through onData or
 * onDataFailed with their own type id, and a when over those ids updates NewHomeStepView, writes
 * SharedPreferences values or posts EventBus events. Gold-granting models instead get wrapper
 * GoldListeners that set GoldBean.type before passing the result on, so one listener can tell the
 * sources apart. The init block observes two LiveData sources with the fragment as lifecycle
 * owner. Shared mutable state is small: the current tag, the selected index, the RTA check flags
 * and an optional countdown callback.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.WithdrawResultEvent
import com.garrilix.common.event.YiDunEvent
import com.garrilix.common.event.OneKeyLoginEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.GoldModel
import com.garrilix.walk.home.model.ChargeModel
import com.garrilix.walk.home.model.TaskRewardModel
import com.garrilix.walk.home.model.ExchangeModel
import com.garrilix.walk.home.model.BaiYuanModel
import com.garrilix.walk.home.model.SignModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.PrepayModel
import com.garrilix.walk.home.model.FlowModel
import com.garrilix.walk.home.model.RequestModel
import com.garrilix.walk.home.model.AdModel
import com.garrilix.walk.home.model.TaskModel
import com.garrilix.walk.home.model.RefreshModel
import com.garrilix.walk.home.model.CaptchaModel
import com.garrilix.walk.home.model.ShareModel
import com.garrilix.walk.home.model.WithdrawModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.utils.WalkUtils
import unnamed.SpUtils
import unnamed.ThreadHelper
import unnamed.UserManager
import unnamed.AppLog
import unnamed.RtaCheckTask
import unnamed.TimerCallback
import unnamed.RequestCallback
import unnamed.DataCallback
import unnamed.RtaCallback
import unnamed.TaskCallback
import unnamed.ErrorCallback
import unnamed.GoldListener
import unnamed.AddRewardModel
import unnamed.HomeStepListener
import org.greenrobot.eventbus.EventBus

/**
 * Presenter for the home step page: owns every model, routes each model's result by its type id in
 * onData and its error in onDataFailed, and forwards gold results to goldListener.
 */
class HomeStepPresenter(
    private val activity: Activity,
    private val fragment: NewHomeStepFragment,
    listener: HomeStepListener,
    private val goldListener: GoldListener
) :
    DataCallback<Any>, RtaCallback, TaskCallback, ErrorCallback {
    /**
     * Read once when the presenter is built; every request below that takes a uid reuses this
     * value.
     */
    private val mUid = UserManager.getInstance().getUserId()
    /**
     * The view gets this presenter and the outer listener, so view actions come back into the
     * public methods below.
     */
    private var stepView = NewHomeStepView(activity, this, listener)
    private var signModel = SignModel(this)
    private var flowModel = FlowModel(this)
    private var stepModel = NewHomeStepModel(this)
    private var refreshModel = RefreshModel(this)
    private var withdrawModel = WithdrawModel(this)
    private var captchaModel = CaptchaModel(this)
    private var addRewardModel = AddRewardModel(this)
    private var payModel = PayModel(this)
    private var goldModel = GoldModel(this)
    private var baiYuanModel = BaiYuanModel(this)
    /**
     * Gets goldListener directly, so its results reach the listener without the type stamping the
     * wrappers below apply.
     */
    private var taskRewardModel = TaskRewardModel(goldListener)
    private var taskModel = TaskModel(this)
    private var prepayModel = PrepayModel(this)
    private var currentTag = ""
    /**
     * Only stored and returned here, starting at -1.
     */
    private var selectedIndex = -1
    private val viewModel = ShouQiViewModel()
    /**
     * Created non-null here and run only through start().
     */
    private var rtaCheckTask: RtaCheckTask? = RtaCheckTask(this)

    fun verifyCaptcha(validate: String, captcha_id: String) {
        captchaModel.verify(validate, captcha_id)
    }

    /**
     * Stamps type 0 on charge results; the safe call means a null bean is forwarded as null with
     * no type set.
     */
    private var chargeModel = ChargeModel(object : GoldListener {
        override fun onSuccess(bean: GoldBean?, message: String) {
            bean?.type = 0
            goldListener.onSuccess(bean, message)
        }

        override fun onError(message: String) {
            goldListener.onError(message)
        }
    })

    /**
     * Share results are stamped type 1.
     */
    private var shareModel = ShareModel(object : GoldListener {
        override fun onSuccess(bean: GoldBean?, message: String) {
            bean?.type = 1
            goldListener.onSuccess(bean, message)
        }

        override fun onError(message: String) {
            goldListener.onError(message)
        }
    })

    /**
     * Ad reward results are stamped type 2.
     */
    private var adModel = AdModel(object : GoldListener {
        override fun onSuccess(bean: GoldBean?, message: String) {
            bean?.type = 2
            goldListener.onSuccess(bean, message)
        }

        override fun onError(message: String) {
            goldListener.onError(message)
        }
    })

    private var exchangeModel = ExchangeModel(object : GoldListener {
        override fun onSuccess(bean: GoldBean?, message: String) {
            // Also type 2, so the listener cannot tell exchange results from ad results by type
            // alone.
            bean?.type = 2
            goldListener.onSuccess(bean, message)
        }

        override fun onError(message: String) {
            goldListener.onError(message)
        }
    })

    /**
     * Battery results keep whatever type the bean already has.
     */
    private var batteryModel = NewHomeBatteryModel(object : GoldListener {
        override fun onSuccess(bean: GoldBean?, message: String) {
            goldListener.onSuccess(bean, message)
        }

        override fun onError(message: String) {
            goldListener.onError(message)
        }
    })

    init {
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed; a
        // non-null bean is stamped type 3, a null one becomes an error with an empty message.
        viewModel.getGoldLiveData().observe(fragment) {
            it?.type = 3
            if (it != null) {
                goldListener.onSuccess(
                    it, ""
                )
            } else {
                goldListener.onError("")
            }
        }
        // This LiveData lives in the companion object and is shared by all presenters; any
        // non-null value only refreshes the header here.
        chargeRewardLiveData.observe(fragment) {
            if (it == null) return@observe
            stepView.notifyHeaderChanged()
        }
    }

    fun refreshWithdraw() {
        withdrawModel.refreshWithdraw()
    }

    fun claimAdReward(ecpm: String) {
        adModel.claimAdReward(ecpm)
    }

    /**
     * True once the activity is finishing or destroyed; onData checks it first so late results
     * never touch a dead view.
     */
    private fun isActivityGone(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    override fun onData(
        data: Any?,
        type: Int
    ) {
        if (isActivityGone()) return
        // Each branch compares against a model's own id in order, and only the first match runs,
        // so two models reporting the same id would both land in the earlier branch.
        when (type) {
            stepModel.pageType -> {
                if (data is List<*>) {
                    // The page result may carry the task list mixed in with the user info items;
                    // it is split out here.
                    val taskItem = data.firstOrNull { it is MainHeaderTaskBeanList }
                    val taskBeanList = taskItem as? MainHeaderTaskBeanList
                    if (taskBeanList != null) {
                        val infos = data.toMutableList()
                        // Example: data [userInfo, taskBeanList] leaves infos [userInfo] for the
                        // header, and the task list is shown from taskBeanList.data.
                        infos.remove(taskBeanList)
                        stepView.showUserInfo(infos)
                        stepView.updateTaskList(taskBeanList.data)
                    } else {
                        // No task list in the page data, so request it separately
                        ThreadHelper.postDelayed({
                            loadTaskList()
                        }, 300L)
                        // The header is shown at once; the task list arrives later through the
                        // flowType branch after the delayed request.
                        stepView.showUserInfo(data)
                    }
                }
            }
            stepModel.countdownType -> {
                if (data != null) {
                    // The countdown arrives in seconds and is passed on in milliseconds, e.g. 30
                    // becomes 30000L; a non-Int value fails the cast. With no callback set, it is
                    // dropped.
                    countdownCallback?.onCountdown(
                        (data as Int) * 1000L,
                        type
                    )
                }
            }
            flowModel.flowType -> {
                // A return here leaves onData entirely, which is harmless because every branch is
                // the last step.
                if (data == null) return
                if (data is List<*>) {
                    stepView.updateTaskList(data)
                }
            }
            signModel.signType -> {
                if (data == null) return
                if (data is SignRewardBean) {
                    stepView.onSignRewardGot(data)
                }
            }
            signModel.flowRewardType -> {
                if (data == null) return
                if (data is FlowRewardBean) {
                    stepView.onFlowReward(data)
                    // After the reward is shown, the stored flow gold and flow count are reset to
                    // zero.
                    SpUtils.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                    SpUtils.putLong("KEY_FLOW_COUNT", 0L)
                }
            }
            refreshModel.refreshType -> {
                // Any refresh success dismisses the withdraw display, whatever data came back.
                stepView.onWithdrawDismissed()
            }
            withdrawModel.withdrawType -> {
                if (data == null) return
                if (data is HomeWithdrawMoneyInfo) {
                    stepView.showWithdrawMoney(data)
                }
            }
            captchaModel.type -> {
                if (data == null) return
                if (data is YiDunVerifyBean.Result) {
                    // Comparing to true maps a null result to false.
                    EventBus.getDefault().post(YiDunEvent(data.result == true))
                }
            }
            addRewardModel.type -> {
                // Logs only whether the one-key login reward came back empty.
                Log.d("一键登录请求", (data == null).toString())
                if (data != null) {
                    EventBus.getDefault().post(OneKeyLoginEvent(true))
                }
            }
            payModel.type -> {
                if (data == null) return
                if (data is WithdrawResult) {
                    // Success is reported as an event with the result attached and result set to
                    // true.
                    EventBus.getDefault().post(WithdrawResultEvent().apply {
                        withdrawResult = data
                        result = true
                    })
                }
            }
            goldModel.goldType -> {
                if (data is GoldBean) {
                    // Sets sign_tips on the view's cached user info, shows the gold just granted
                    // and stores the new total as a string.
                    stepView.getUserInfo()?.data?.sign_tips = true
                    ToastUtils.showToast("恭喜获得${data.gold}金币补贴！")
                    SpUtils.putString("KEY_USER_GOLD", "${data.user_gold}")
                }
                // Posted after every gold result, even when data is null or not a GoldBean.
                EventBus.getDefault().post(GoldUpdateEvent())
            }
            baiYuanModel.baiYuanType -> {
                if (data == null) return
                if (data is BaiYuanListBean) {
                    EventBus.getDefault().post(BaiYuanTKEvent(data))
                }
            }
        }
    }

    fun loadSignState() {
        refreshModel.loadRefresh()
    }

    fun loadSignReward(type: Int) {
        signModel.loadSign(mUid, "$type")
    }

    override fun onDataFailed(
        msg: String?,
        type: Int
    ) {
        // Only five ids have failure handling; failures from other models are ignored. Unlike
        // onData, this runs without checking whether the activity is gone.
        when (type) {
            stepModel.pageType -> {
                stepView.showLoadError(msg)
            }
            refreshModel.refreshType -> {
                ToastUtils.showToast(msg)
            }
            captchaModel.type -> {
                EventBus.getDefault().post(YiDunEvent(false))
            }
            addRewardModel.type -> {
                EventBus.getDefault().post(OneKeyLoginEvent(false).apply {
                    // A null message becomes an empty errMsg.
                    errMsg = msg ?: ""
                })
            }
            payModel.type -> {
                EventBus.getDefault().post(WithdrawResultEvent().apply {
                    result = false
                    errMsg = msg ?: ""
                })
            }
        }
    }

    override fun onWithdrawResult(withdrawResult: WithdrawResult?) {
        // Always reported as success to the fragment.
        fragment.handleWithdrawResult(true, withdrawResult)
    }

    override fun onRequestFailed(errMsg: String) {
        stepView.hideEmptyView()
    }

    override fun onRequestError(errMsg: String) {
        ToastHelper.showToast(errMsg)
        // Error path shows the message, then reports failure with no result.
        fragment.handleWithdrawResult(false, null)
    }

    override fun onTaskSelected(task: HomeTask.DataBean.ListBean?) {
        fragment.handleTaskClick(task)
    }

    fun getCurrentTag(): String {
        return currentTag
    }

    override fun onRtaTarget(bean: RtaIsTargetBean?) {
        // Clears the flag so start() can run the RTA check again.
        started = false
        // The view is told the RTA check succeeded; the bean itself is not used.
        stepView.checkRtaTargetSuccess()
    }

    fun setCurrentTag(currentTag: String) {
        this.currentTag = currentTag
    }

    override fun getView(): View {
        // Requires the view's root to exist; a null root throws here.
        return stepView.getRootView()!!
    }

    fun loadPageData() {
        AppLog.d("HomeStepView", "loadPageData--presenter")
        // Page data comes back through onData under stepModel.pageType.
        stepModel.loadStep(mUid)
    }

    fun loadTaskDetail(task: HomeTask.DataBean.ListBean) {
        taskModel.loadTaskDetail(task)
    }

    fun loadBaiYuanList() {
        baiYuanModel.loadBaiYuan(mUid)
    }

    fun sendQpgg(qpgg: String) {
        viewModel.sendQpgg(qpgg)
    }

    fun requestTaskReward(taskId: String) {
        taskRewardModel.requestReward(mUid, taskId)
    }

    fun getStepView(): NewHomeStepView {
        return stepView
    }

    fun requestExchange(did: String) {
        exchangeModel.requestExchange(mUid, did)
    }

    fun loadCaptcha() {
        captchaModel.loadCaptcha()
    }

    fun requestAddReward(name: String?, mobile: String?) {
        addRewardModel.requestAddReward(mUid, name, mobile)
    }

    fun stopHbTimer() {
        stepView.stopHbTimer()
    }

    fun requestPay(pay_type: String, prepay: String, rule_id: String, money: String) {
        prepayModel.requestPay(pay_type, prepay, rule_id, money)
    }

    fun requestShareTask(taskId: String) {
        shareModel.requestShare(taskId)
    }

    fun loadChargeData() {
        chargeModel.loadCharge()
    }

    fun showEmptyView() {
        stepView.showEmptyView()
    }

    fun loadTaskList() {
        // Its result returns under flowModel.flowType and replaces the shown task list.
        flowModel.requestFlow(mUid)
    }

    fun requestTypeData(type: String, callBack: RequestCallback<BaseRequestModel>) {
        // A new RequestModel is built per call, and its result goes to the given callback rather
        // than to onData.
        RequestModel(callBack).requestType(type)
    }

    /**
     * Nullable, so countdown results that arrive with no callback set are dropped.
     */
    private var countdownCallback: TimerCallback<Long>? = null
    fun setCountdownCallback(callback: TimerCallback<Long>?) {
        this.countdownCallback = callback
    }

    /**
     * Set by start() and cleared by onRtaTarget.
     */
    private var started = false

    fun stopTaskTimer() {
        stepView.stopTaskTimer()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    // Runs at most once until onRtaTarget resets the flag
    fun start() {
        if (started) return
        // Set before the check runs, so a second call made while it is in progress returns early.
        started = true
        rtaCheckTask?.run()
    }

    override fun destroyStepView() {
        stepView.onDestroy()
    }

    fun refreshSteps() {
        stepView.autoRefresh()
    }

    fun refreshStepView() {
        // Same effect as updateStepView below.
        stepView.notifyHeaderChanged()
    }

    fun updateStepView() {
        stepView.notifyHeaderChanged()
    }

    fun loadGoldInfo() {
        goldModel.loadGold(mUid)
    }

    fun loadWithdraw() {
        payModel.loadPay()
    }

    override fun showErrorToast(errMsg: String) {
        // An empty or null-free blank message shows no toast.
        if (TextUtils.isEmpty(errMsg)) return
        ToastHelper.showToast(errMsg)
    }

    fun requestReward(is_reward_all: String) {
        if (WalkUtils.isCharging(activity)) {
            // While charging the mode argument is "1", otherwise "2". changeStatus uses the same
            // mapping.
            batteryModel.requestReward("1", is_reward_all)
        } else {
            batteryModel.requestReward("2", is_reward_all)
        }
    }

    fun requestWithdrawPay(
        prepay: String?,
        ecpm: String?
    ) {
        // Both values must be non-empty; otherwise no request is made and nothing is reported.
        if (TextUtils.isEmpty(prepay) || TextUtils.isEmpty(ecpm)) return
        payModel.requestPay(mUid, prepay, ecpm)
    }

    override fun pauseStep() {
        stepView.onPageHidden()
    }

    override fun resumeStep() {
        stepView.onPageShown()
    }

    fun changeStatus() {
        // Sends the same "1"/"2" charging mode used by requestReward.
        if (WalkUtils.isCharging(activity)) {
            batteryModel.requestChangeStatus("1")
        } else {
            batteryModel.requestChangeStatus("2")
        }
    }

    override fun initStepView(savedInstanceState: Bundle?) {
        stepView.initStepView(savedInstanceState)
    }

    /**
     * Independent of started; only stored and read through the accessors below.
     */
    private var rtaStepStarted = false

    fun setRtaStepStarted(started: Boolean) {
        rtaStepStarted = started
    }

    fun isRtaStepStarted(): Boolean {
        return rtaStepStarted
    }

    companion object {
        @JvmField
        val chargeRewardLiveData = MutableLiveData<ChargeRewardBean>()

        @JvmStatic
        fun hasReward(): Boolean {
            val value = chargeRewardLiveData.value
            // True only when a value exists and reward_gold is positive, e.g. reward_gold 0 gives
            // false.
            return value != null && value.reward_gold > 0
        }

        fun getRemainRewardGold(): Int {
            val value = chargeRewardLiveData.value
            // Returns -1 when no value has been posted, so callers can tell "unknown" from 0
            // remaining.
            return if (value == null) {
                -1
            } else {
                value.remain_reward_gold
            }
        }
    }
}
