/*
 * Drives the step-counting home page. onCreate registers on EventBus, inflates the layout, wires
 * the list and click listeners, and asks the presenter for home data. Results come back through
 * onDataLoaded, which fills the shared items list shown by a MultiTypeAdapter, or through
 * onLoadFailed, which shows the empty view and sets pendingReload so the next onResume retries.
 * Three Timers (step, video, task) tick every 1100 ms, hop to the main thread, decrement countdown
 * fields on beans inside items, and redraw the changed rows. onDestroy unregisters from EventBus
 * and cancels the timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.LoginPositions;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.presenter.HomePresenter;
import com.garrilix.walk.home.view.binder.ATMTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeImageTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeLotteryTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder;
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleViewBinder;
import com.garrilix.walk.home.view.binder.HomeTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeToolImageTaskViewBinder;
import com.garrilix.walk.home.view.binder.HomeUserInfoViewBinder;
import com.garrilix.walk.home.view.binder.VideoTaskViewBinder;
import com.garrilix.walk.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;
import unnamed.HomeStepCallback;
import unnamed.HomeViewCallback;
import unnamed.MainThreadTask;
import unnamed.NumberUtils;
import unnamed.PageLifecycle;
import unnamed.SpUtils;
import unnamed.StepHandler;
import unnamed.ThreadHelper;

/**
 * 首页 - ：计步
 */

public class HomeStepView implements PageLifecycle, PullRefreshLayout.OnRefreshListener, HomeViewCallback, StepHandler.Callback {
    private String TAG = "HomeStepView";

    /**
     * Optional listener for page-level actions; every use of it is guarded by a null check.
     */
    HomeStepCallback callback;
    private HomePresenter presenter;
    final Activity activity;
    private RelativeLayout rootView;
    /**
     * Set by onLoadFailed. Cleared by onDataLoaded or when onResume retries.
     */
    private boolean pendingReload;//请求首页数据失败，可以再次请求标志位
    private HomeMainUserInfo userInfo;

    private FloatingWidget floatingWidget;

    //region == Recycler ViewBegin ==
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The one list the adapter reads. The timers mutate beans inside it in place, so onDataLoaded
     * clears and refills it rather than swapping in a new list.
     */
    private List<Object> items = new ArrayList<>();
    private XLinearLayoutManager layoutManager;
    //endregion == Recycler ViewEnd ==

    private PullRefreshLayout pullRefreshLayout;
    private ProgressBar loadingBar;
    private TextView emptyView;
    private LinearLayout animationLayout;

    /**
     * Its callbacks and messages are removed in onDestroy, so nothing queued on it runs after the
     * page is torn down.
     */
    private final StepHandler stepHandler = new StepHandler(this);

    private Timer stepTimer;
    private Timer taskTimer;
    private Timer videoTimer;
    private Timer refreshTimer;
    /**
     * These three flags are set when the matching countdown starts and are never cleared here, so
     * each countdown can start only once per instance, even after its stop method runs.
     */
    private boolean videoCountdownStarted;
    private boolean taskCountdownStarted;
    private boolean stepCountdownStarted;

    public HomeStepView(Activity activity, HomePresenter presenter, HomeStepCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void onError(String errMsg) {
        AppLog.d(TAG, "errMsg = " + errMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // Row 0 is only rewritten when it is the user header. The gold comes from the stored
        // string, with "0" as the default, not from the event.
        if (event == null)
            return;
        if (items == null || items.isEmpty())
            return;
        Object object = items.get(0);
        if (object instanceof HomeMainUserInfo) {
            HomeMainUserDataBean dataBean = ((HomeMainUserInfo) object).getData();
            if (dataBean != null) {
                // 更新最新的金币数值
                dataBean.setGold(NumberUtils.toLong(SpUtils.INSTANCE.getString("KEY_USER_GOLD", "0")));
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Requires rootView to be inflated first; onCreate calls this right after inflating. Each bean
     * class gets its own binder, so list items of any other class have no registered binder.
     */
    private void initViews() {
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new HomeUserInfoViewBinder(this));
        adapter.register(HomeLotteryTask.class, new HomeLotteryTaskViewBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageTaskViewBinder());
        adapter.register(HomeImageTask.class, new HomeImageTaskViewBinder());
        adapter.register(HomeToolImageTask.class, new HomeToolImageTaskViewBinder(this::onToolImageClick));
        adapter.register(HomeMeDivider.class, new HomeMeDividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder());
        adapter.register(ATMTaskInfo.class, new ATMTaskViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskViewBinder(LoginPositions.HOME_STEP, 0));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        pullRefreshLayout = rootView.findViewById(R.id.pull_refresh_layout);

        animationLayout = rootView.findViewById(R.id.animationLay);

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the per-tick notifyItemChanged calls from the countdown timers
        // redraw rows without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // The empty view doubles as a retry button; its click leads to retryLoad.
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        pullRefreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new FloatingWidgetClickListener(this));

        animationLayout.setOnClickListener(new CashEnvelopeClickListener(this));
    }

    /**
     * Hides both the loading bar and the empty view before reloading. It passes 2 to loadHomeData,
     * the same value as the initial load; onRefresh passes 1.
     */
    public void retryLoad() {
        hideLoading();
        hideEmptyView();
        if (presenter == null) {
            return;
        }
        presenter.loadHomeData(2);
    }

    public void onToolImageClick() {
        if (callback != null) {
            callback.onToolClick();
        }
    }

    @Override
    public void onHeaderTaskClick(MainHeaderTaskBean mainTaskInfo) {
        if (callback != null) {
            callback.onHeaderTaskClick(mainTaskInfo);
        }
    }

    /**
     * A null activity counts as destroyed, which keeps the Glide load in onDataLoaded from running
     * against a dead activity.
     */
    private boolean isActivityDestroyed() {
        if (this.activity == null) {
            return true;
        }

        return this.activity.isFinishing() || this.activity.isDestroyed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        // Only successful sign-ins matter. The refresh is posted on rootView with a 200 ms delay
        // rather than run inline.
        if (event == null || !event.isSuccess())
            return;
        rootView.postDelayed(() -> {
            refreshAfterSignIn();
        }, 200);
    }

    @Override
    public void onPageStart() {
        if (callback != null) callback.onPageStart();
    }

    public void onNoticeShown() {
    }

    public void onLoginRequired() {
    }

    public void onPageHidden() {

    }

    public void onAdFinished() {
    }

    public void onRewardClaimed() {
    }

    /**
     * The false flag marks a flow reward; onSignReward passes true for a sign-in reward.
     */
    public void onFlowReward(FlowRewardBean rewardBean) {
        if (callback != null) {
            callback.showGoldReward(rewardBean.getGold(), false);
        }
    }

    @Override
    public void onGoldGranted(GoldBean gold, String bag) {
        if (callback != null) {
            // When a callback exists but gold is null, the method returns without showing
            // anything. The gold value is passed on as a string.
            if (gold == null) {
                return;
            }
            callback.showGold(gold.getGold() + "");
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }

    /**
     * Cancels, purges and nulls the timer, so a second call does nothing. taskCountdownStarted
     * stays set, so startTaskCountdown will not restart it.
     */
    public void stopTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    public void onSignReward(SignRewardBean rewardBean) {
        AppLog.i("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.showGoldReward(rewardBean.getGold(), true);
        }
    }

    public void refreshConfig() {
        if (callback != null) callback.reloadConfig();
    }

    @Override
    public void onSignTask(HomeSignTask homeSignTask) {
    }

    /**
     * pendingReload makes the next onResume request again. HomeActivity.refreshState is reset to
     * 0, which lets refreshAfterSignIn proceed. The empty view appears only when the adapter has
     * no rows; otherwise the last loaded rows stay visible.
     */
    public void onLoadFailed(String msg) {
        AppLog.i(TAG, msg);
        pendingReload = true;
        hideLoading();
        HomeActivity.refreshState = 0;

        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    public void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private void requestHomeData() {
        if (presenter == null) {
            return;
        }
        presenter.loadHomeData(2);
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * The order matters: return before registering when there is no activity, then inflate with no
     * parent, then initViews (which needs rootView), then request data.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (this.activity == null) {
            return;
        }
        EventBus.getDefault().register(this);
        this.rootView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.home_step_view, null);
        initViews();
        SpUtils.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickUtils.reset();
        requestHomeData();
    }

    public void onResume() {
        // Clearing the flag before requesting means a failure in that request sets it again
        // through onLoadFailed.
        if (pendingReload) {
            pendingReload = false;
            requestHomeData();
        }
    }

    /**
     * Cancels every timer this class starts, so no tick can post work after teardown.
     */
    public void onDestroy() {
        if (stepHandler != null) {
            stepHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        stopVideoCountdown();
        stopStepCountdown();
        stopRefreshTimer();
        stopTaskTimer();
    }

    /**
     * Row 0 of a non-empty list must be a HomeMainUserInfo with non-null data, or the list is
     * rejected and the previous rows stay in items.
     */
    public void onDataLoaded(List<Object> list) {
        hideLoading();

        pendingReload = false;

        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
        if (adapter == null) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            // Even when the list is rejected, the float-view update event is still posted.
            if (list.get(0) == null || !(list.get(0) instanceof HomeMainUserInfo)) {
                showEmptyView();
                EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
                return;
            }
            // userInfo is assigned before the null-data check, so getUserInfo can return a header
            // whose data is null.
            userInfo = (HomeMainUserInfo) list.get(0);
            HomeMainUserDataBean mainUserInfo = userInfo.getData();
            if (mainUserInfo == null) {
                showEmptyView();
                return;
            }
            if (floatingWidget != null && !isActivityDestroyed()) {
                String floatUrl = mainUserInfo.getPfhbIcon();
                AppLog.d(TAG, "floatUrl = " + floatUrl);
                // An empty icon URL hides the widget. Otherwise the URL is loaded into it, with
                // the bundled mipmap as the fallback on error, and the widget is attached and
                // started.
                if (TextUtils.isEmpty(floatUrl)) {
                    floatingWidget.stop();
                    AppLog.d(TAG, "floatingWidget stop ");
                } else {
                    floatingWidget.init();
                    Glide.with(AppConfig.instance).load(floatUrl).error(R.mipmap.home_icon_piao).into(floatingWidget);
                    floatingWidget.attachTo(this.activity);
                    floatingWidget.setPosition(8);
                    floatingWidget.start();
                    AppLog.d(TAG, "floatingWidget start ");
                }
            }
            // 只看第一个视频任务
            for (int i = 1; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof VideoTaskInfo) {
                    VideoTaskInfo info = (VideoTaskInfo) object;
                    if (info.getData() != null && info.getData().getRemain_time() > 1) {
                        startVideoCountdown();
                    }
                    break;
                }
            }

            // Unlike the video scan, this loop skips tasks whose countdown is 1 or less and keeps
            // looking. It starts the timer at the first task above 1.
            for (int i = 1; i < list.size(); i++) {
                Object object = list.get(i);
                if (object instanceof HomeTask.DataBean.ListBean) {
                    HomeTask.DataBean.ListBean info = (HomeTask.DataBean.ListBean) object;
                    if (info.getCountdown() > 1) {
                        startTaskCountdown();
                        break;
                    }
                }
            }

            if (animationLayout != null) {
                if (mainUserInfo.isBaiYuanFinish())
                    animationLayout.setVisibility(View.GONE);
                else animationLayout.setVisibility(View.VISIBLE);
            }
            hideEmptyView();
            // The same list instance is refilled, so the adapter and the running timers keep
            // pointing at the current rows.
            this.items.clear();
            this.items.addAll(list);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            // The step countdown starts when the header's red-packet time is above 1.
            // updateTaskList can also start it, from the header task list.
            if (userInfo != null && userInfo.getData() != null
                    && userInfo.getData().getYundongRedTime() > 1) {
                startStepCountdown();
            }
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        } else if (adapter.getItems().isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * Does nothing until onDataLoaded has stored a header. userInfo is the same object as items
     * row 0, so replacing its task list and redrawing row 0 shows the new tasks.
     */
    public void updateTaskList(List<MainHeaderTaskBean> taskBeanList) {
        if (taskBeanList == null || userInfo == null) {
            return;
        }
        userInfo.setTaskBeanList(taskBeanList);
        adapter.notifyItemChanged(0);
        for (int i = 0; i < taskBeanList.size(); i++) {
            MainHeaderTaskBean taskBean = taskBeanList.get(i);
            if (taskBean != null && taskBean.getTimes() > 1) {
                startStepCountdown();
                break;
            }
        }
    }

    /**
     * The first tick runs at once (delay 0), then every 1100 ms on the Timer thread. Each tick
     * hands its work to the main thread, so items is only read and changed there, as in
     * onDataLoaded.
     */
    public void startStepCountdown() {
        if (stepCountdownStarted)
            return;
        AppLog.i(TAG, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.runOnMainThread(new MainThreadTask() {
                    @Override
                    public void run() {
                        if (adapter == null)
                            return;
                        if (items == null || items.isEmpty())
                            return;
                        boolean hasChanged = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object != null && object instanceof HomeMainUserInfo) {
                                HomeMainUserInfo info = (HomeMainUserInfo) object;

                                List<MainHeaderTaskBean> taskBeanList = info.getTaskBeanList();
                                if (taskBeanList != null) {
                                    for (int j = 0; j < taskBeanList.size(); j++) {
                                        MainHeaderTaskBean taskBean = taskBeanList.get(j);
                                        if (taskBean == null)
                                            continue;
                                        int times = taskBean.getTimes();

                                        // Task times and the red-packet time stop at 1, not 0. For
                                        // example, 3 becomes 2 on the next tick, then 1, and then
                                        // it stays at 1 with no more redraws.
                                        if (times > 1) {
                                            hasChanged = true;
                                            taskBean.setTimes(--times);
                                        }
                                    }
                                }

                                if (info.getData() != null && info.getData().getYundongRedTime() > 1) {
                                    int dTime = info.getData().getYundongRedTime();
                                    info.getData().setYundongRedTime(--dTime);
                                    hasChanged = true;
                                }
                                // hasChanged is declared outside the row loop; the row is redrawn
                                // only once something has been decremented.
                                if (hasChanged)
                                    adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        }, 0, 1100L);
    }

    /**
     * Counts remain_time down to 0, not 1 as the step timer does; items whose getData() is null
     * are skipped.
     */
    public void startVideoCountdown() {
        if (videoCountdownStarted)
            return;
        AppLog.i(TAG, "countdown== startTime");
        videoCountdownStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.runOnMainThread(new MainThreadTask() {
                    @Override
                    public void run() {
                        // onDataLoaded starts this timer based on the first video row alone, but
                        // each tick decrements every video row in items.
                        if (adapter == null)
                            return;
                        if (items == null || items.isEmpty())
                            return;
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object == null)
                                continue;
                            if (object instanceof VideoTaskInfo) {
                                VideoTaskInfo info = (VideoTaskInfo) object;
                                if (info.getData() == null)
                                    continue;
                                int time = info.getData().getRemain_time();
                                if (time > 0) {
                                    info.getData().setRemain_time(--time);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100L);
    }

    /**
     * Same schedule as the other countdowns. It decrements every HomeTask list bean whose
     * countdown is above 0.
     */
    public void startTaskCountdown() {
        if (taskCountdownStarted)
            return;
        AppLog.i(TAG, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadHelper.runOnMainThread(new MainThreadTask() {
                    @Override
                    public void run() {
                        if (adapter == null)
                            return;
                        if (items == null || items.isEmpty())
                            return;
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object == null)
                                continue;
                            if (object instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean info = (HomeTask.DataBean.ListBean) object;
                                int time = info.getCountdown();
                                // A countdown of 2 becomes 1 on the next tick, then 0, and then
                                // the row is no longer redrawn.
                                if (time > 0) {
                                    info.setCountdown(--time);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1100L);
    }

    /**
     * Like stopTaskTimer, it nulls the field so repeated calls do nothing, and it leaves the
     * started flag set.
     */
    public void stopVideoCountdown() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    public void stopStepCountdown() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /**
     * Null until onDataLoaded accepts a non-empty list whose first row is a header.
     */
    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onRefresh() {
        if (presenter == null) {
            return;
        }
        // Posts the tab-config event before loading with 1. The refresh indicator is cleared by
        // onDataLoaded or onLoadFailed.
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadHomeData(1);
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void refreshAfterSignIn() {
        // Runs only while HomeActivity.refreshState is 0, the value onLoadFailed resets it to.
        if (HomeActivity.refreshState != 0)
            return;
        onSignTask(null);
    }
}
