/*
 * Builds and drives the home step page: it inflates a layout holding a pull-to-refresh list,
 * floating widgets and a banner, asks the presenter to load page data, and renders what comes back
 * through showUserInfo or showLoadError. The list is a MultiTypeAdapter fed from dataList, and a
 * rendered list starts with the NewHomeMainUserInfo header. Three timers tick the countdown fields
 * held inside dataList and refresh the changed rows. EventBus events update the header gold,
 * scroll the guide view and start the RTA step. After each successful render, either the RTA step
 * or the home guide runs. initStepView must run first, because it creates rootView and the adapter
 * that most other methods rely on.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.RtaDialogEvent
import com.garrilix.common.utils.AppInstallUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.view.binder.ATMTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeLotteryTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeToolImageTaskViewBinder
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import com.garrilix.walk.home.view.binder.NewHomeDoubleTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeSingleTaskViewBinder
import com.garrilix.walk.home.view.binder.VideoTaskViewBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.TimerTaskRunner
import com.garrilix.walk.widget.FloatingWidget
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.HomeDataCallback
import unnamed.HomeStepListener
import unnamed.HomeTaskCallback
import unnamed.NumberUtils
import unnamed.SpUtils
import unnamed.singleClick

/**
 * Gets page data from the presenter through the HomeDataCallback and HomeTaskCallback methods and
 * sends user actions and results on to the listener. It also acts as the list's touch listener so
 * a touch can hide the header guide hint.
 */
class NewHomeStepView(
    private val activity: Activity,
    private val presenter: HomeStepPresenter,
    private val listener: HomeStepListener
) : PullRefreshLayout.OnRefreshListener,
    HomeDataCallback,
    HomeTaskCallback,
    View.OnTouchListener  {

    private val tag = "HomeStepView"

    /**
     * Backing list given to the adapter as its items; timers change its elements in place, so an
     * index here is also the adapter position passed to notifyItemChanged.
     */
    private val dataList = mutableListOf<Any?>()

    private var animationLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var userInfo: NewHomeMainUserInfo? = null
    private var refreshLayout: PullRefreshLayout? = null
    private var emptyView: TextView? = null
    private var layoutManager: XLinearLayoutManager? = null
    private var adapter: MultiTypeAdapter? = null
    private var rootView: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Set by showLoadError; cleared by showUserInfo and clearLoadError.
     */
    private var hasLoadError = false

    /**
     * Two overlay widgets whose icons come from URLs in the user info; an empty URL stops the
     * matching widget.
     */
    private var floatWidget: FloatingWidget? = null
    private var thousandsPassWidget: FloatingWidget? = null

    /**
     * Each runner counts down one kind of value: video remain_time, task countdown, and header
     * times plus yundong_red_time.
     */
    private var videoTimer = TimerTaskRunner()
    private var taskTimer = TimerTaskRunner()
    private var hbTimer = TimerTaskRunner()

    @SuppressLint("InflateParams")
    override fun initStepView(savedInstanceState: Bundle?) {
        // Registers before the first load so events posted during loading reach the subscribers;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Inflated with no parent; initViews reads child views through rootView!!, so this has to
        // come first.
        rootView = LayoutInflater.from(activity).inflate(R.layout.new_home_step_view, null) as RelativeLayout
        initViews()
        SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 1)
        ClickUtils.reset()

        AppLog.d(tag, "loadPageData--onCreate")
        reloadData()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        adapter = MultiTypeAdapter()
        adapter!!.register(
            NewHomeMainUserInfo::class.java,
            MainChargeItemViewBinder(activity, presenter, this)
        )
        adapter!!.register(HomeSingleImageTask::class.java, HomeSingleImageTaskViewBinder())
        adapter!!.register(NewHomeSingleTask::class.java, NewHomeSingleTaskViewBinder())
        // The double-task binder is built with the activity smart-cast to FragmentActivity, so it
        // is registered only when that cast holds.
        if (activity is FragmentActivity) {
            adapter!!.register(
                NewHomeDoubleTask::class.java,
                NewHomeDoubleTaskViewBinder(activity)
            )
        }
        adapter!!.register(HomeLotteryTask::class.java, HomeLotteryTaskViewBinder())
        adapter!!.register(HomeImageTask::class.java, HomeImageTaskViewBinder())
        adapter!!.register(
            HomeToolImageTask::class.java,
            HomeToolImageTaskViewBinder { notifyToolImageClick() }
        )
        adapter!!.register(HomeMeDivider::class.java, HomeMeDividerViewBinder())
        adapter!!.register(HomeTaskCategoryTitle::class.java, HomeTaskCategoryTitleViewBinder())
        adapter!!.register(VideoTaskInfo::class.java, VideoTaskViewBinder())
        adapter!!.register(ATMTaskInfo::class.java, ATMTaskViewBinder())
        // Task list rows are bound with LoginPositions.HOME_TASK and 0.
        adapter!!.register(
            HomeTask.DataBean.ListBean::class.java,
            HomeTaskViewBinder(LoginPositions.HOME_TASK, 0)
        )

        recyclerView = rootView!!.findViewById(R.id.recycler_view)
        emptyView = rootView!!.findViewById(R.id.empty_view)
        progressBar = rootView!!.findViewById(R.id.loading_bar)
        refreshLayout = rootView!!.findViewById(R.id.pull_refresh_layout)
        animationLayout = rootView!!.findViewById(R.id.animationLay)
        layoutManager = XLinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView?.layoutManager = layoutManager
        // Without an item animator, the per-row notifyItemChanged calls from the timers redraw in
        // place instead of running RecyclerView's change animation every tick.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        // onTouch returns false, so the list still scrolls normally; the listener only clears the
        // header guide hint.
        recyclerView?.setOnTouchListener(this)


        // The empty view retries on a tap that ClickUtils lets through (not one right after another).
        emptyView?.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                autoRefresh()
            }
        }
        refreshLayout?.setOnRefreshListener(this)

        floatWidget = rootView!!.findViewById(R.id.floatingWidget)
        floatWidget?.setOnClickListener {
            listener.onFloatWidgetClicked()
        }

        animationLayout?.setOnClickListener {
            val intent = Intent(activity, CashRedEnvelopeActivity::class.java)
            activity.startActivity(intent)
        }

        // Looked up with a safe call, so a layout without this view leaves the widget null and
        // showUserInfo skips it.
        thousandsPassWidget = rootView?.findViewById(R.id.fw_thousands_yuan_pass)
        thousandsPassWidget?.singleClick {
            listener.onThousandsPassClick()
        }
    }

    /**
     * Clears the shared MainChargeItemViewBinder.lmkPosition before loading, as autoRefresh also
     * does.
     */
    private fun reloadData() {
        MainChargeItemViewBinder.lmkPosition = -1
        presenter.loadPageData()
    }

    private fun notifyToolImageClick() {
        listener.onToolImageClick()
    }

    /**
     * Used for the empty-view retry; it hides the spinner and the empty view before the load, and
     * showUserInfo or showLoadError shows the empty view again if needed.
     */
    fun autoRefresh() {
        hideProgress()
        hideEmptyView()
        MainChargeItemViewBinder.lmkPosition = -1

        AppLog.d(tag, "loadPageData--onAutoRefresh")
        presenter.loadPageData()
    }

    /**
     * Pull-to-refresh path: posts TabConfigEvent before loading and, unlike autoRefresh, leaves
     * lmkPosition as it is.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        AppLog.d(tag, "loadPageData--onRefresh")
        presenter.loadPageData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRtaTargetEvent(event: RtaDialogEvent?) {
        // A null event or one whose show is not true is ignored; a null rootView means nothing is
        // scheduled.
        if (event != null && event.show == true) {
            // 延迟 400ms 弹出RTA弹窗
            rootView?.postDelayed({
                showRTADialog()
            }, 400)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event==null){
            return
        }
        // Only position 10000 is handled: the nested_view scrolls back to the top, and other
        // positions do nothing.
        if (event.position==10000){
            rootView?.findViewById<NestedScrollView>(R.id.nested_view)?.scrollTo(0,0)
        }
    }

    /**
     * isRtaStepStarted makes sure the RTA step runs once. The later showUserInfo calls and
     * RtaDialogEvent posts are no-ops from then on; nothing clears it. Selected index 1 marks the
     * RTA branch, which checkRtaTargetSuccess and resetRtaState later consume.
     */
    private fun showRTADialog() {
        if (!presenter.isRtaStepStarted()) {
            presenter.setRtaStepStarted(true)
            // The RTA branch runs only when isRta_is_tx is false and isZfb_rta_switch is true; any
            // other mix goes straight to the home guide.
            if (!AppConfigHolder.appConfigBean.isRta_is_tx && AppConfigHolder.appConfigBean.isZfb_rta_switch) {
                presenter.setSelectedIndex(1)
                presenter.start()
            } else {
                updateGuideState()
            }
        }
    }

    private fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(data: List<Any?>?) {
        AppLog.d(tag, "showUserInfo----")
        hideProgress()
        var hasTaskItems = false
        hasLoadError = false
        refreshLayout?.setRefreshing(false)
        if (adapter != null) {
            // Null or empty data keeps a list that is already on screen and shows the empty view
            // only when nothing is displayed; the return also skips the RTA and guide step.
            if (data.isNullOrEmpty()) {
                if (adapter!!.items.isEmpty()) {
                    showEmptyView()
                }
                return
            }
            val infoObj = data[0]
            if (infoObj is NewHomeMainUserInfo) {
                userInfo = infoObj
                val userInfoBean = userInfo?.data
                if (userInfoBean == null) {
                    showEmptyView()
                    return
                }

                // A blank pfhb_icon stops the widget. Otherwise the icon loads through Glide with
                // the AppConfig.instance context, falls back to home_icon_piao on error, and the
                // widget is attached to the activity and started. Nothing happens while the
                // activity is finishing or destroyed.
                floatWidget?.let { floatingWidget ->
                    if (!isActivityDestroyed()) {
                        val floatUrl = userInfoBean.pfhb_icon
                        AppLog.d(tag, "floatUrl = $floatUrl")

                        if (TextUtils.isEmpty(floatUrl)) {
                            floatingWidget.stop()
                            AppLog.d(tag, "floatingWidget stop ")
                        } else {
                            floatingWidget.init()

                            Glide.with(AppConfig.instance)
                                .load(floatUrl)
                                .error(R.mipmap.home_icon_piao)
                                .into(floatingWidget)

                            floatingWidget.attachTo(activity)
                            floatingWidget.setIconVisibility(View.GONE)
                            floatingWidget.start()
                            AppLog.d(tag, "floatingWidget start ")
                        }
                    }
                }

                if (!isActivityDestroyed()) {
                    if(thousandsPassWidget!=null){
                        val floatUrl = userInfoBean.cgpfrk_icon
                        if (TextUtils.isEmpty(floatUrl)) {
                            thousandsPassWidget?.stop()
                        } else {
                            // Same setup for the second widget, but deferred by 800 ms. The widget
                            // and URL are read again when the delay ends, so stopping it in that
                            // window does not cancel the start.
                            rootView?.postDelayed({
                                thousandsPassWidget?.let { floatingWidget ->
                                    floatingWidget.init()
                                    Glide.with(AppConfig.instance)
                                        .load(floatUrl)
                                        .error(R.mipmap.home_float_thousands_pass)
                                        .into(floatingWidget)

                                    floatingWidget.attachTo(activity)
                                    floatingWidget.setIconVisibility(View.GONE)
                                    floatingWidget.start()
                                }
                            }, 800)
                        }
                    }

                }


                // Only the first VideoTaskInfo row is checked: the loop breaks on it whether or
                // not its remain_time above 1 started the timer.
                for (ii in 1 until data.size) {
                    var obj = data[ii]
                    if (obj is VideoTaskInfo) {
                        if (obj.data != null && obj.data.remain_time > 1) {
                            startVideoCountdown()
                        }
                        break
                    }
                }

                // hasTaskItems is set as soon as any task list item exists, even one with no running
                // countdown, so the list title event reports whether tasks are present. The timer
                // starts for the first item with countdown above 1, and that tick then serves all
                // task items.
                for (ii in 1 until data.size) {
                    var obj = data[ii]
                    if (obj is HomeTask.DataBean.ListBean) {
                        hasTaskItems = true
                        if (obj.countdown > 1) {
                            startTaskCountdown()
                            break
                        }
                    }
                }

                // Posted on every render that reaches this point, true as soon as any task list
                // row exists.
                EventBus.getDefault().post(HomeShowListTitleEvent(hasTaskItems))
                animationLayout?.visibility = if (userInfoBean.isBaiyuan_guide) View.VISIBLE else View.GONE

                hideEmptyView()
                // Refilled in place rather than replaced, so the adapter and the running timers
                // keep working on the same list object.
                dataList.clear()
                dataList.addAll(data)

                adapter?.apply {
                    items = dataList
                }

                adapter?.notifyDataSetChanged()

                var redTime = 0
                userInfo?.data?.let {
                    redTime = it.yundong_red_time
                }
                // For example, a yundong_red_time of 30 starts the hb timer, while 1 or 0 does
                // not.
                if (redTime > 1) {
                    startHbCountdown()
                }
            } else {
                showEmptyView()
            }
        }

        // If the app with this package name is installed, the RTA flow is marked shown and
        // showRTADialog is tried. Because showRTADialog does nothing once the RTA step has
        // started, later renders on this branch do not reach updateGuideState.
        if (AppInstallUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            GuideHomeHelper.setRtaFlowShown(true)
            showRTADialog()
        } else {
            updateGuideState()
        }
    }

    /**
     * Starts the home guide, then sets the header's lmk hint flag and redraws row 0. The flag is
     * true only when the main guide is not showing and isGuideNotShown is false; for example,
     * false and false give true.
     */
    private fun updateGuideState() {
        GuideHomeHelper.getInstance(activity).startGuide()
        AppLog.i(
            tag,
            "GuideMainUtils.isGuideShowing()==" + GuideMainUtils.isGuideShowing() +
                    ",GuideHomeHelper.isNeedShowHomeGuide()==" + GuideHomeHelper.isGuideNotShown()
        )
        val userInfoBean = userInfo?.data
        if (userInfoBean != null) {
            userInfoBean.setShowGuideLmk(!GuideMainUtils.isGuideShowing() && !GuideHomeHelper.isGuideNotShown())
        }
        adapter?.notifyItemChanged(0)
    }

    override fun onHeaderTask(task: MainHeaderTaskBean?) {
        listener.onHeaderTask(task)
    }

    override fun onSignTask(task: HomeSignTask?) {
    }

    override fun onWithdrawRequested() {
        listener.onWithdrawClick()
    }

    /**
     * The listener gets the gold as text, for example 1200 becomes "1200"; msg is not used.
     */
    override fun onGoldLoaded(result: GoldBean, msg: String) {
        listener.onGoldText(result.gold.toString())
    }

    override fun onError(message: String) {
        AppLog.d(tag, "errMsg = $message")
    }

    fun showWithdrawMoney(withdrawInfo: HomeWithdrawMoneyInfo) {
        listener.onWithdrawInfo(withdrawInfo)
    }

    fun getUserInfo(): NewHomeMainUserInfo? = userInfo

    override fun getRootView(): View? = rootView

    fun onDataLoaded() {
        listener.onDataLoaded()
    }

    /**
     * Acts only when the selected index is 1, which showRTADialog sets. With isIs_rta_target, a
     * target withdraw dialog is shown; a successful withdraw shows the success dialog with the
     * returned money and then runs the guide, and closing runs the guide directly. The index is
     * reset to -1 right after the dialog is shown, so a second call does nothing.
     */
    fun checkRtaTargetSuccess() {
        if (AppConfigHolder.appConfigBean.isIs_rta_target) {
            if (presenter.getSelectedIndex() == 1) {
                TargetWithdrawDialog.show(
                    activity,
                    withdrawResultListener = { money ->
                        NewTwoWithdrawSuccessDialog.show(activity, money, 1, 4, 0) {
                            updateGuideState()
                        }
                    },
                    closeListener = {
                        updateGuideState()
                    }
                )
                presenter.setSelectedIndex(-1)
            }
        } else {
            if (presenter.getSelectedIndex() == 1) {
                updateGuideState()
                presenter.setSelectedIndex(-1)
            }
        }
    }

    /**
     * Same index check as checkRtaTargetSuccess, without a dialog: the guide runs and the index is
     * set back to -1.
     */
    fun resetRtaState() {
        if (presenter.getSelectedIndex() == 1) {
            updateGuideState()
            presenter.setSelectedIndex(-1)
        }
    }

    override fun clearLoadError() {
        hasLoadError = false
    }

    fun onWithdrawDismissed() {
    }

    fun onRtaGuideShown() {
    }

    fun onGuideDismissed() {
    }

    override fun onPageShown() {
    }

    fun onPageHidden() {
    }

    fun stopFloatWidget() {
        floatWidget?.stop()
    }

    /**
     * Sets the shared HomeActivity.currentTab to 0 and stops the refresh spinner. A list that is
     * already on screen stays visible, and the empty view appears only when the adapter has no
     * items.
     */
    fun showLoadError(msg: String?) {
        AppLog.i(tag, msg)
        hasLoadError = true
        HomeActivity.currentTab = 0
        hideProgress()
        refreshLayout?.setRefreshing(false)
        adapter?.let {
            if (it.items.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    fun notifyHeaderChanged() {
        adapter?.notifyItemChanged(0)
    }

    /**
     * Keeps only the MainHeaderTaskBean entries, so a null list stores null and other element
     * types are dropped. Nothing happens while userInfo is null, and adapter!! needs initViews to
     * have run. Any bean whose times is above 1 starts the hb timer.
     */
    fun updateTaskList(taskList: List<*>?) {
        userInfo?.setCache(false)
        userInfo?.setTaskBeanList(taskList?.filterIsInstance<MainHeaderTaskBean>())

        val taskBeanList = userInfo?.taskBeanList
        if (taskBeanList != null) {
            adapter!!.notifyItemChanged(0)
            for (it in taskBeanList) {
                if (it != null && it.times > 1) {
                    startHbCountdown()
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        // Reads gold from SpUtils key KEY_USER_GOLD, with "0" as the default, and writes it into
        // the header only when the first row is the header.
        if (event != null && dataList.isNotEmpty()) {
            when (val infoObj = dataList[0]) {
                is NewHomeMainUserInfo -> {
                    infoObj.data?.gold = NumberUtils.toInt(SpUtils.getString("KEY_USER_GOLD", "0"))
                    adapter?.notifyItemChanged(0)
                }
            }
        }
    }

    fun onFlowReward(bean: FlowRewardBean) {
        listener.onRewardGot(bean.gold, false)
    }

    fun onSignRewardGot(rewardBean: SignRewardBean) {
        AppLog.i("NewUserToAds ", "---签到获得奖励，金币弹窗---")
        listener.onRewardGot(rewardBean.gold, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Each touch on the list clears the lmk hint flag if it is set, and redraws only the
        // header row.
        val bean = userInfo?.data
        if (bean != null && bean.isShowGuideLmk) {
            bean.setShowGuideLmk(false)
            adapter?.notifyItemChanged(0)
        }
        return false
    }

    /**
     * Unregisters from EventBus and cancels all three countdown timers.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopVideoTimer()
        stopHbTimer()
        stopTaskTimer()
    }

    fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    /**
     * Guards the widget setup so Glide loads and attachTo are skipped for a finishing or destroyed
     * activity.
     */
    private fun isActivityDestroyed(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    // 每 1.1 秒递减视频任务剩余时间并刷新对应条目
    private fun startVideoCountdown() {
        // Each tick walks the whole list, so every VideoTaskInfo row with remain_time above 0
        // counts down, not only the one that started the timer.
        videoTimer.start(0L, 1100L) {
            if (adapter == null || dataList.isEmpty()) return@start

            for (i in dataList.indices) {
                when (val obj = dataList[i]) {
                    is VideoTaskInfo -> {
                        if (obj.data != null && obj.data.remain_time > 0) {
                            obj.data.remain_time--
                            adapter!!.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    private fun stopVideoTimer() {
        videoTimer.cancel()
    }

    private fun startTaskCountdown() {
        // Every task row with countdown above 0 loses 1 per tick and is redrawn alone; a row at 5
        // reaches 0 after five ticks and then stays.
        taskTimer.start(0L, 1100L) {
            if (adapter == null || dataList.isEmpty()) return@start

            for (i in dataList.indices) {
                when (val obj = dataList[i]) {
                    is HomeTask.DataBean.ListBean -> {
                        if (obj.countdown > 0) {
                            obj.countdown--
                            adapter!!.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    fun stopTaskTimer() {
        taskTimer.cancel()
    }

    private fun startHbCountdown() {
        // Counts down header task times and yundong_red_time only while above 1, so they stop at
        // 1; for example, times 3 goes to 2, then 1, and then stays.
        hbTimer.start(0L, 1100L) {
            if (adapter == null || dataList.isEmpty()) return@start

            var redPacketsHasChanged = false

            for (i in dataList.indices) {
                when (val obj = dataList[i]) {
                    is NewHomeMainUserInfo -> {
                        if (obj.taskBeanList != null) {
                            for (taskBean in obj.taskBeanList!!) {
                                if (taskBean != null && taskBean.times > 1) {
                                    taskBean.times--
                                    redPacketsHasChanged = true
                                }
                            }
                        }

                        if (obj.data?.yundong_red_time?:0 > 1) {
                            obj.data?.yundong_red_time = (obj.data?.yundong_red_time?:0) - 1
                            redPacketsHasChanged = true
                        }

                        // One redraw per header row per tick covers both counters; once every
                        // value has reached 1, ticks make no more redraws.
                        if (redPacketsHasChanged) adapter!!.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    fun stopHbTimer() {
        hbTimer.cancel()
    }
}
