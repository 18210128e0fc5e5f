/*
 * Drives the home screen of a challenge-answer game. It renders the view model's home result into
 * the top bar, start button, progress bar, notice text and a two-per-page rolling broadcast, and
 * it decides which popup to open. User actions and timers call view-model loaders, and each
 * LiveData observer hands the response to a handler here. onHomeResultLoaded stores homeResult,
 * which most handlers and dialog callbacks read afterwards, and then calls applyHomeResult. Flags
 * order the first challenge-state dialog ahead of the daily sign-in popup, and three
 * CountDownTimers request fresh home data when they finish.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.answer.R
import com.garrilix.answer.anim.AnimManager
import com.garrilix.answer.databinding.FramentAnswerHomeBinding
import com.garrilix.answer.databinding.ItemRollingInfoBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.RankDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.AlipayBindListener
import com.garrilix.common.network.Status
import com.garrilix.common.network.WalletResource
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.SafeRunnable
import unnamed.SignStateHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.ThreadHelper
import unnamed.clicks

/**
 * Visibility is tracked through both onResume and setUserVisibleHint. Whichever of them first runs
 * while the fragment is visible triggers loadVisibleContent, and isFirstVisible separates that
 * first showing from later ones.
 */
class AnswerHomeFragment : BaseVmDbFragment<AnswerHomeViewModel, FramentAnswerHomeBinding>(),AlipayBindListener {

    /**
     * This and the next two fields are built lazily on the first play of their animation and then
     * reused. Their listeners read homeResult when the animation ends, not when it was built.
     */
    private var animManager: AnimManager? = null
    private var livesAnimManager: AnimManager? = null
    private var redAnimManager: AnimManager? = null
    /**
     * Each timer is started through its start* method, which first cancels the previous instance,
     * so at most one of each kind runs from this fragment.
     */
    private var liveCountdownTimer: CountDownTimer? = null
    private var cgCountdownTimer: CountDownTimer? = null
    private var adoptCountdownTimer: CountDownTimer? = null
    /**
     * Set before leaving for the wallet page or the answer screen. onResume then reloads the home
     * data once and clears it.
     */
    private var refreshOnResume = false
    /**
     * Makes applyHomeResult start the background music only on the first result it applies after
     * onCreateView resets this flag.
     */
    private var firstLoad = true
    /**
     * Remaining milliseconds of the lives countdown, refreshed on every tick.
     */
    private var nextLiveTimeMillis: Long = 0
    /**
     * True until the first onResume after onCreateView. Both onResume and setUserVisibleHint use
     * it to tell the first showing apart from later ones.
     */
    private var isFirstVisible = true
    /**
     * Keeps loadVisibleContent from requesting home data more than once per created view.
     */
    private var homeLoaded = false
    /**
     * Only the first successful home result runs handleChallengeState from applyHomeResult.
     * onCreateView does not reset this flag, so a recreated view skips that step.
     */
    private var initialLoadDone = false
    /**
     * Set when the first result opened challenge handling instead of loading sign-in info. The
     * dismiss callbacks of LimitedActivityDialog and AnswerResultDialog then load sign-in info
     * once and clear the flag.
     */
    private var signInAfterDialogPending = false
    /**
     * Seconds copied from cgingInfo.sjjsb_time while bmCgStatus is 2. The lives timer decrements
     * it once per tick when that value was positive at start.
     */
    private var rewardCountdown = 0
    /**
     * Set when the challenge countdown ends. The next successful home result whose remainingTime
     * is at most 0 consumes it.
     */
    private var cgFinishPending = false
    private var rotateAnimator: Animator? = null
    /**
     * Last home payload, which may be null. Handlers, timers and dialog callbacks read it, and
     * onChallengeStarted and onPhoneBound also write fields of it in place.
     */
    private var homeResult: AnswerHomeBean.Result? = null

    // 可复用的弹窗引用
    private var signInPopup: BasePopupView? = null
    private var gameTaskPopup: BasePopupView? = null
    private var energyOverPopup: BasePopupView? = null
    /**
     * energyOverPopup and challengeResultPopup are rebuilt on every show, after any instance still
     * showing is dismissed. The other popups are built on first show and reused with the arguments
     * from that first call.
     */
    private var challengeResultPopup: BasePopupView? = null
    private var limitedActivityPopup: BasePopupView? = null
    private var selectWithdrawPopup: BasePopupView? = null
    private var securityPopup: BasePopupView? = null
    private var rankPopup: BasePopupView? = null

    override fun layoutId(): Int = R.layout.frament_answer_home

    /**
     * The music icon follows the saved preference, which defaults to on when it has never been
     * written.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeHeader.root.setBackgroundColor(Color.WHITE)
        setStatusBarStyle(true)

        mDatabind.includeHomeTopBar.ivMusic.setImageResource(
            if (SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)) R.mipmap.icon_open_vioce else R.mipmap.icon_close_vioce
        )

        initTopBarEvents()
        initRotateAnimator()
    }

    /**
     * Exposes the rank click handler and this fragment to the layout's data-binding expressions.
     */
    override fun initData() {
        mDatabind.click = RankClickHandler()
        mDatabind.fragment = this
    }

    /**
     * Resets the per-view flags so a recreated view loads data again and restarts music on its
     * first result.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeLoaded = false
        isFirstVisible = true
        firstLoad = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Passing true also sizes the status-bar spacer. setUserVisibleHint passes false, which only
     * reapplies the ImmersionBar style with a white, dark-font status bar and a white navigation
     * bar.
     */
    private fun setStatusBarStyle(hasToolbar: Boolean) {
        if (hasToolbar) {
            StatusBarUtils.setViewHeight(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
        }
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            keyboardEnable(false)
            statusBarDarkFont(true)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            init()
        }
    }

    private fun initTopBarEvents() {
        // 音乐开关
        mDatabind.includeHomeTopBar.ivSwitchBg.clicks {
            // Flips the stored preference, where a missing value counts as on, and applies it at
            // once through updateMusicIcon.
            val current = SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
            val newState = !current
            SpUtils.putBoolean("KEY_OPEN_ANSWER_MUSIC", newState)
            updateMusicIcon(newState)
        }

        // 游戏规则
        mDatabind.includeHomeTopBar.stvRule.clicks {
            // A null homeResult or an empty rules link both fall through to the toast.
            homeResult?.takeIf { !TextUtils.isEmpty(it.ctivity_rules_link) }?.let {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundleOf(
                    "web_url" to it.ctivity_rules_link,
                    "web_titlebar_bg_is_alpha" to true
                ))
                startActivity(intent)
            } ?: ToastHelper.showToast("暂无链接")
        }

        // 开始按钮
        mDatabind.ivStartUp.setOnClickListener {
            if (!ClickUtils.isValidStartClick()) return@setOnClickListener
            // Setting this flag keeps handleChallengeState's status-3 branch from loading the
            // result dialog again when the user starts a challenge.
            SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
            EventTracker.instance.trackEvent(AppConfig.app, "46_cdyb_mdsj")
            startChallenge()
        }

        // 下拉刷新
        mDatabind.srlRefresh.setOnRefreshListener {
            // If no home result arrives, the spinner is stopped after 4 seconds.
            // onHomeResultLoaded also stops it as soon as any result is delivered.
            mDatabind.root.postDelayed({ stopRefreshing() }, 4000)
            loadHomeData()
        }

        // 提现
        mDatabind.includeHomeTopBar.toTxIv.clicks {
            refreshOnResume = true
            EventTracker.instance.trackEvent(AppConfig.app, "43_cdyb_mdsj")
            BaseReplaceFragmentActivity.startFragment(UserWalletFragment(), activity)
        }

        // Opens the result dialog with status 0, the same status onQyResultChanged uses for a
        // result of 2.
        mDatabind.lavUnWithdraw.clicks {
            EventTracker.instance.trackEvent(AppConfig.app, "qytxpopup_show")
            showChallengeResult(0)
        }

        mDatabind.lavTask.clicks {
            // The first tap on the task icon stores the guide as seen and hides the lookup hint.
            // updateTaskIcons will not show the hint again.
            if (!SpUtils.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
                SpUtils.putBoolean("KEY_ANSWER_TASK_GUIDE", true)
                mDatabind.lavTaskLookup.gone()
            }
            EventTracker.instance.trackEvent(AppConfig.app, "44_cdyb_mdsj")
            showGameTaskDialog()
        }
    }

    /**
     * The inflated animator targets the tip view of this view instance. setThousandsTipVisible
     * starts, resumes and pauses it.
     */
    private fun initRotateAnimator() {
        rotateAnimator = AnimatorInflater.loadAnimator(context, R.animator.repeat_infinite_rotate_y_10_dp)
        rotateAnimator?.setTarget(mDatabind.tvThousandsYuanTip)
    }

    @SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
    override fun createObserver() {
        // Every observer uses the fragment as lifecycle owner and only forwards the value to a
        // named handler below.
        mViewModel.homeData.observe(this) { result ->
            onHomeResultLoaded(result)
        }

        mViewModel.signUpResult.observe(this) { data ->
            onChallengeStarted(data)
        }

        mViewModel.signInData.observe(this) { data: AnswerSignInBean.Result? ->
            onSignInLoaded(data)
        }

        mViewModel.signInResult.observe(this) { data ->
            onSignInResult(data)
        }

        mViewModel.rollingData.observe(this) { data ->
            onRollingLoaded(data)
        }

        mViewModel.qyResultData.observe(this) { data ->
            onQyResultChanged(data)
        }

        mViewModel.alipayAuthData.observe(this) { data ->
            onAlipayAuth(data)
        }

        mViewModel.takeLivesData.observe(this) { data: TakeLivesBean.Result? -> onTakeLivesResult(data) }
        mViewModel.withdrawResult.observe(this) { success -> onWithdrawResult(success) }
        mViewModel.bindPhoneResult.observe(this) { success -> onPhoneBound(success) }

        // A successful login reloads both the challenge result and the home data.
        appViewModel.loginStateEvent.observeInFragment(this) { success -> onLoginChanged(success) }
    }

    /**
     * Stops the spinner and binds the raw resource to the layout before any status check, so
     * failed results still reach the binding.
     */
    private fun onHomeResultLoaded(result: WalletResource<AnswerHomeBean.Result>?) {
        mDatabind.srlRefresh.isRefreshing = false
        mDatabind.result = result
        homeResult = result?.data
        applyHomeResult(result)
    }

    @SuppressLint("SetTextI18n")
    private fun applyHomeResult(result: WalletResource<AnswerHomeBean.Result>?) {
        // A null payload, for example from a failed request, stops here after the binding update.
        if (isPageDestroyed() || homeResult == null) return

        if (firstLoad) {
            SignStateHelper.startBgMusic()
            firstLoad = false
        }

        if (result?.status == Status.SUCCESS) {
            val cgStatus = homeResult?.bmCgStatus ?: 0
            // The flag is cleared for every status except 3. When the status later becomes 3,
            // handleChallengeState loads the result once and sets the flag again. For example, a
            // result of 2 clears it, and the next result of 3 triggers one load.
            if (cgStatus != 3) {
                SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
            }

            // 首次加载自动检查挑战状态
            if (!initialLoadDone) {
                // If the challenge state opened nothing, the sign-in info is loaded now. Otherwise
                // loading waits for the challenge dialog to be dismissed.
                if (!handleChallengeState()) {
                    mViewModel.loadSignInInfo()
                } else {
                    signInAfterDialogPending = true
                }
                initialLoadDone = true
            }

            updateTaskIcons()

            // The rolling broadcast is hidden for statuses 3 and 4. For other statuses it is
            // reloaded on every successful result.
            if (homeResult?.bmCgStatus == 3 || homeResult?.bmCgStatus == 4) {
                mDatabind.vfRollingInfo.gone()
            } else {
                mViewModel.loadRollingInfo()
                mDatabind.vfRollingInfo.visible()
            }

            // 闯关倒计时结束后的处理
            if (homeResult?.cgingInfo?.remainingTime ?: 0 <= 0 && cgFinishPending) {
                cgFinishPending = false
                if (homeResult?.bmCgStatus == 3) {
                    SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    mViewModel.loadQyResult()
                } else {
                    handleChallengeState()
                }
            }

            val lives = homeResult?.live?.lives
            val nextLiveTime = homeResult?.live?.next_live_time
            val sjjsbTime = homeResult?.cgingInfo?.sjjsb_time
            // 顶部栏
            mDatabind.includeHomeTopBar.let { top ->
                top.tvLives.setText(lives.toString())
                top.tvWithdrawalLimit.text = "¥${homeResult?.withdrawalLimit}"
                // A value of -1 shows the "已满" label instead of a formatted time.
                top.tvNextLiveTime.text = if (nextLiveTime == -1) "已满" else
                    TimeUtils.formatLiveTime(nextLiveTime?.toLong())

                // 闯关中时更新悬赏倒计时
                if (homeResult?.bmCgStatus == 2) {
                    // The reward row is shown only while the status is 2 and sjjsb_time is
                    // positive. For other statuses its visibility is left as it was.
                    top.sjjsbLayout.visibility = if ((sjjsbTime ?: 0) > 0) View.VISIBLE else View.GONE
                    rewardCountdown = sjjsbTime ?: 0
                }
            }
            // 体力恢复倒计时
            if (nextLiveTime != -1 && (nextLiveTime ?: 0) > 0) {
                startLiveCountdown((nextLiveTime ?: 0) * 1000L, (sjjsbTime ?: 0) > 0)
            } else {
                cancelLiveCountdown()
            }

            // 收养倒计时
            val cgadoptTime = homeResult?.cgadopt ?: 0
            // The no-withdraw group is shown only while cgadopt is positive, and the adopt timer
            // then counts those seconds down.
            mDatabind.gpNoWithdraw.visibility = if (cgadoptTime > 0) View.VISIBLE else View.GONE
            if (cgadoptTime > 0) {
                startAdoptCountdown(cgadoptTime * 1000L)
            }

            // Statuses 1, 3 and 4 restore the start-button layout: a 36 dp top margin, the start
            // image, a hidden progress bar and visible notice text. Status 2 only sets a bottom
            // margin, so a top margin set earlier stays.
            if (homeResult?.bmCgStatus == 3 || homeResult?.bmCgStatus == 4 || homeResult?.bmCgStatus == 1) {
                val imagParams = mDatabind.ivStartUp.layoutParams as ConstraintLayout.LayoutParams
                imagParams.topMargin = DensityUtils.dp(36)
                mDatabind.ivStartUp.layoutParams = imagParams
                mDatabind.ivStartUp.setImageResource(R.mipmap.btn_start_up)
                mDatabind.includePassProgressBar.root.gone()
                mDatabind.tvNoticeInfo.visible()
            }

            // 提示文字根据bm_cg_status
            when (homeResult?.bmCgStatus) {
                1 -> {
                    setThousandsTipVisible(true)
                    mDatabind.tvNoticeInfo.text = Html.fromHtml("报名闯关，最高可得<font color='#F0393A'>1000元</font>", Html.FROM_HTML_MODE_LEGACY)
                }
                // Shows the continue image and the progress bar. pbPass receives cgNum directly,
                // and the text shows it over 1000.
                2 -> {
                    val imagParams = mDatabind.ivStartUp.layoutParams as ConstraintLayout.LayoutParams
                    imagParams.bottomMargin = DensityUtils.dp(25)
                    mDatabind.ivStartUp.layoutParams = imagParams
                    setThousandsTipVisible(true)
                    mDatabind.ivStartUp.setImageResource(R.mipmap.btn_continue_pass)
                    mDatabind.includePassProgressBar.root.visible()
                    mDatabind.tvNoticeInfo.gone()
                    val info = homeResult?.cgingInfo
                    mDatabind.includePassProgressBar.pbPass.progress = info?.cgNum ?: 0
                    mDatabind.includePassProgressBar.tvRemainingTime.text = Html.fromHtml("剩余时间:<font color='#F0393A'>${TimeUtils.formatRemainingTime(info?.remainingTime?.toLong())}</font>", Html.FROM_HTML_MODE_LEGACY)
                    mDatabind.includePassProgressBar.tvProgress.text = "${info?.cgNum}/1000"
                    // The countdown starts only for a positive remainingTime. For example, 3600 s
                    // becomes 3,600,000 ms with one-second ticks.
                    if ((info?.remainingTime ?: 0) > 0) startCgCountdown((info?.remainingTime ?: 0) * 1000L)
                    mDatabind.includePassProgressBar.tvPassedCount.text = Html.fromHtml("已闯:<font color='#F0393A'>${info?.cgNum}关</font>", Html.FROM_HTML_MODE_LEGACY)
                }
                3 -> {
                    setThousandsTipVisible(false)
                    val dr = homeResult?.drawRule
                    mDatabind.tvNoticeInfo.text = Html.fromHtml(
                        if (dr?.money?.toFloat() ?: 0f > 0)
                            "再闯<font color='#F0393A'>${dr?.num}关，</font>即可提现<font color='#F0393A'>${dr?.money}元</font>"
                        else "再赚<font color='#F0393A'>${dr?.routine_money}</font>元，即可提现",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
                4 -> {
                    setThousandsTipVisible(false)
                    val dr = homeResult?.drawRule
                    mDatabind.tvNoticeInfo.text = Html.fromHtml(
                        "再赚<font color='#F0393A'>${dr?.routine_money}</font>元，即可提现",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
            }
        }
    }

    /**
     * Called on every successful result with status 1, 2, 3 or 4, so it must tolerate repeated
     * calls with the same value.
     */
    private fun setThousandsTipVisible(visible: Boolean) {
        if (visible) {
            mDatabind.tvThousandsYuanTip.visible()
            if (rotateAnimator?.isRunning != true) {
                rotateAnimator?.start()
            }
            // A paused animator still counts as running, so showing the tip again resumes it.
            rotateAnimator?.resume()
        } else {
            mDatabind.tvThousandsYuanTip.gone()
            if (rotateAnimator?.isRunning == true) {
                rotateAnimator?.pause()
            }
        }
    }

    /**
     * Returns true when it opened a dialog or requested the challenge result, and callers then
     * skip their own next step. For example, startChallenge skips the start animation.
     */
    private fun handleChallengeState(): Boolean {
        val status = homeResult?.bmCgStatus ?: 0
        when {
            // For status 1, a positive bm_count loads the result, whose observer may open the
            // result dialog. A bm_count of zero or null opens the limited-activity dialog instead.
            homeResult != null && status == 1 -> {
                if ((homeResult?.bm_count ?: 0) > 0) {
                    mViewModel.loadQyResult()
                } else {
                    EventTracker.instance.trackEvent(AppConfig.app, "cgpg_qycgpopup_show")
                    showLimitedActivityDialog()
                }
                return true
            }
            // For status 3, the result is loaded only while the flag is unset, and the flag is
            // then set. The dialog therefore appears once until applyHomeResult clears the flag
            // for a status other than 3.
            status == 3 && !SpUtils.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false) -> {
                mViewModel.loadQyResult()
                SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                return true
            }
        }
        return false
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // Every show* method returns early when the fragment is not attached, because the dialog
        // constructors call requireActivity.
        if (activity == null) return
        val popupBuilder = createPopupBuilder()
            .maxWidth(ScreenUtils.getScreenWidth(context))
        // A new dialog is built on each call. The field keeps the latest one so onChallengeStarted
        // and setUserVisibleHint can dismiss it.
        limitedActivityPopup = popupBuilder.asCustom(
            LimitedActivityDialog(requireActivity(), object : LimitedActivityDialog.OnActionListener {
                override fun onDismiss() {
                    if (signInAfterDialogPending) {
                        mViewModel.loadSignInInfo()
                        signInAfterDialogPending = false
                    }
                }
                override fun onApplyClick() {
                    EventTracker.instance.trackEvent(AppConfig.app, "cgpg_qycgpopup_click")
                    // The answer comes back through signUpResult to onChallengeStarted, which
                    // dismisses this dialog on success.
                    mViewModel.applyChallenge()
                }
                override fun onRuleClick() {
                    val link = homeResult?.ctivity_rules_link
                    if (!TextUtils.isEmpty(link)) {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtras(bundleOf(
                            "web_url" to link,
                            "web_titlebar_bg_is_alpha" to true))
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.showToast("暂无链接")
                    }
                }
            })
        )
        limitedActivityPopup?.show()
    }

    /**
     * Replaces any running challenge countdown. Each tick rewrites the remaining-time label from
     * millisUntilFinished / 1000 seconds.
     */
    private fun startCgCountdown(remainingMs: Long) {
        cancelCgCountdown()
        cgCountdownTimer = object : CountDownTimer(remainingMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mDatabind.includePassProgressBar.tvRemainingTime.text = Html.fromHtml(
                    "剩余时间:<font color='#F0393A'>${TimeUtils.formatRemainingTime(millisUntilFinished / 1000)}</font>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            }

            override fun onFinish() {
                // Setting the flag before the reload lets applyHomeResult run the end-of-challenge
                // branch when the new result arrives.
                cgFinishPending = true
                cancelCgCountdown()
                loadHomeData()
            }
        }
        cgCountdownTimer?.start()
    }

    /**
     * hasSjjsb is fixed when the timer is created, so a later result changes it only by starting a
     * new timer.
     */
    private fun startLiveCountdown(remainingMs: Long, hasSjjsb: Boolean) {
        cancelLiveCountdown()
        nextLiveTimeMillis = remainingMs
        liveCountdownTimer = object : CountDownTimer(remainingMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                nextLiveTimeMillis = millisUntilFinished
                mDatabind.includeHomeTopBar.tvNextLiveTime.text = TimeUtils.formatLiveTime(nextLiveTimeMillis / 1000)
                if (hasSjjsb && rewardCountdown > 0) {
                    rewardCountdown--
                }
            }

            // When the countdown ends, the home data is reloaded. The new next_live_time either
            // starts another countdown or cancels it.
            override fun onFinish() {
                cancelLiveCountdown()
                loadHomeData()
            }
        }
        liveCountdownTimer?.start()
    }

    private fun startAdoptCountdown(remainingMs: Long) {
        cancelAdoptCountdown()
        // No tick updates the UI. The timer only reloads the home data when the adopt time runs
        // out.
        adoptCountdownTimer = object : CountDownTimer(remainingMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                cancelAdoptCountdown()
                loadHomeData()
            }
        }
        adoptCountdownTimer?.start()
    }

    /**
     * Drives both the background music and the icon, so the two stay in step with the value passed
     * in.
     */
    private fun updateMusicIcon(isOpen: Boolean) {
        if (isOpen) {
            SignStateHelper.startBgMusic()
            mDatabind.includeHomeTopBar.ivMusic.setImageResource(R.mipmap.icon_open_vioce)
        } else {
            SignStateHelper.pauseBgMusic()
            mDatabind.includeHomeTopBar.ivMusic.setImageResource(R.mipmap.icon_close_vioce)
        }
    }

    private fun onQyResultChanged(data: AnswerQYResultBean.Result?) {
        if (isPageDestroyed()) return
        data?.let {
            // A result status of 2 opens the dialog with status 0, and 5 opens it with status 1.
            // Any other status or a null result opens nothing.
            when (it.bm_cg_status) {
                2 -> showChallengeResult(0)
                5 -> showChallengeResult(1)
            }
        }
    }

    private fun onRollingLoaded(data: AnswerRollingBean.Result?) {
        if (isPageDestroyed() || data == null) return
        populateRolling(data)
    }

    private fun onChallengeStarted(data: String?) {
        if (isPageDestroyed()) return
        // Only the string "1" counts as success. The local status is set to 2 before reloading so
        // that, when the start animation ends, its listener opens AnswerQYActivity even if the new
        // home data has not arrived yet.
        if (data == "1") {
            limitedActivityPopup?.dismiss()
            homeResult?.bmCgStatus = 2
            loadHomeData()
            playStartAnimation(mDatabind.includeHomeTopBar.ivLives)
        }
    }

    /**
     * A finished sign-in opens nothing. Otherwise the dialog opens unless today's entry has
     * is_signed equal to 1. An empty or null list, or no entry flagged for today, still opens it.
     */
    private fun onSignInLoaded(data: AnswerSignInBean.Result?) {
        if (isPageDestroyed() || data == null) return
        if (data.signed_finish == true) return
        val list = data.daily_gold?.filter { it.is_today == true }

        if (!(!list.isNullOrEmpty() && list[0].is_signed == 1)) {
            showSignInDialog(data.daily_gold)
        }
    }

    private fun onSignInResult(data: SignInResultBean.Result?) {
        // A null result, and also a destroyed page, only shows the failure toast.
        if (isPageDestroyed() || data == null) {
            ToastHelper.showToast("签到失败！")
            return
        }
        signInPopup?.dismiss()
        loadHomeData()
        // Scrolls to the top, then flies the red animation from vAnimStart to the money icon.
        mDatabind.scrollView.smoothScrollTo(0, 0)
        playRedAnimation(mDatabind.vAnimStart)
    }

    private fun onPhoneBound(success: Boolean) {
        if (success) {
            // Marks the phone as bound in the cached result, then moves straight on to choosing a
            // withdrawal method.
            homeResult?.bind_phone = true
            securityPopup?.dismiss()
            showSelectWithdrawWayDialog()
        }
    }

    private fun onWithdrawResult(success: Boolean) {
        if (isPageDestroyed()) return
        selectWithdrawPopup?.dismiss()
        if (success) {
            ToastHelper.showToast(getString(R.string.apply_withdraw_success))
            // After a successful withdrawal the no-withdraw group is hidden locally. The home data
            // is not reloaded here.
            mDatabind.gpNoWithdraw.gone()
        }
    }

    private fun onTakeLivesResult(data: TakeLivesBean.Result?) {
        energyOverPopup?.dismiss()
        data?.let {
            // Shows the returned lives at once, then reloads the home data and plays the lives
            // animation toward the lives icon.
            mDatabind.includeHomeTopBar.tvLives.text = it.lives.toString()
            loadHomeData()
            playLivesAnimation(mDatabind.vAnimStart)
            ToastHelper.showToast("免费领能量成功")
        }
    }

    private fun onLoginChanged(success: Boolean?) {
        if (success == true) {
            mViewModel.loadQyResult()
            loadHomeData()
        }
    }

    override fun retry() {
        // Debounced with ClickUtils, so repeated retries within its window are ignored.
        if (!ClickUtils.isValidClick()) return
        loadHomeData()
    }

    override fun onResume() {
        super.onResume()
        // On returns after the first showing, music and flipping restart only when the page is
        // visible and already has data.
        if (!isFirstVisible && userVisibleHint && homeResult != null) {
            SignStateHelper.startBgMusic()
            if (!mDatabind.vfRollingInfo.isFlipping) mDatabind.vfRollingInfo.startFlipping()
        }
        if (userVisibleHint && isFirstVisible) loadVisibleContent()
        if (isFirstVisible) isFirstVisible = false
        // Consumes the flag set before navigating away, so each trip away causes exactly one
        // reload.
        if (refreshOnResume) {
            loadHomeData()
            refreshOnResume = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible again reapplies the status bar, restores the music state when data
        // exists and reloads visible content. The else branch pauses music, dismisses the activity
        // and sign-in popups and ends page tracking. It also runs when the hint arrives while
        // isFirstVisible is still true, which leaves the first load to onResume.
        if (!isFirstVisible && isVisibleToUser) {
            setStatusBarStyle(false)
            if (homeResult != null) {
                updateMusicIcon(SpUtils.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
            }
            loadVisibleContent()
        } else {
            SignStateHelper.pauseBgMusic()
            limitedActivityPopup?.dismiss()
            signInPopup?.dismiss()
            EventTracker.instance.onPageEnd(null, "cghomepage_view")
        }
    }

    /**
     * Starts page tracking and loads home data once per view. When data already exists it restarts
     * flipping, rechecks the challenge state and starts music.
     */
    private fun loadVisibleContent() {
        EventTracker.instance.onPageStart(null, "cghomepage_view")
        EventTracker.instance.trackEvent(AppConfig.app, "cgpg_ready")
        if (!homeLoaded) {
            loadHomeData()
            homeLoaded = true
        }
        // Without a result there is nothing to check yet. The pending load will reach
        // applyHomeResult instead.
        if (homeResult == null) return
        if (!mDatabind.vfRollingInfo.isFlipping) mDatabind.vfRollingInfo.startFlipping()
        handleChallengeState()
        SignStateHelper.startBgMusic()
    }

    private fun playStartAnimation(view: View?) {
        // Debounced, and skipped while the view or the activity is missing.
        if (!ClickUtils.isValidAnimClick()) return
        view ?: return
        activity ?: return
        if (animManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setDuration(600)
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(view)
            builder.setEndView(mDatabind.ivAnimEnd)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimEnd(manager: AnimManager) {
                    animManager?.stopAnim()
                    // Outside status 2, having no lives stops here. With video_day_num above zero
                    // the energy dialog opens, and otherwise a toast reports that none are left to
                    // claim.
                    if (homeResult?.bmCgStatus != 2 && (homeResult?.live?.lives ?: 0) <= 0) {
                        if ((homeResult?.live?.video_day_num ?: 0) <= 0) {
                            ToastHelper.showToast("可领取的体力值已领取完毕！")
                        } else {
                            showEnergyOverDialog()
                        }
                        return
                    }
                    refreshOnResume = true
                    if (homeResult?.bmCgStatus == 2) {
                        EventTracker.instance.trackEvent(AppConfig.app, "cgpg_qycganswer_ready")
                    }
                    // Status 2 continues in AnswerQYActivity. Every other status opens the idiom
                    // question fragment.
                    if (homeResult?.bmCgStatus == 2) {
                        startActivity(Intent(activity, AnswerQYActivity::class.java))
                    } else {
                        BaseReplaceFragmentActivity.startFragment(AnswerIdiomNewFragment(), activity)
                    }
                }
                override fun onAnimStart(manager: AnimManager) {}
            })
            builder.setAnimImageKey("animImgUrl")
            animManager = builder.build()
        }
        animManager?.startAnim()
    }

    /**
     * The animation is launched at once and again at 100, 200, 300 and 400 ms, five launches in
     * all. Each end schedules stopAllAnimations 2 seconds later.
     */
    private fun playRedAnimation(view: View?) {
        if (isPageDestroyed() || view == null) return
        activity ?: return
        if (redAnimManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(view)
            builder.setEndView(mDatabind.includeHomeTopBar.ivMoney)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimEnd(manager: AnimManager) {
                    ThreadHelper.postDelayed(object : SafeRunnable() {
                        override fun run() {
                            stopAllAnimations()
                        }
                    }, 2000)
                }

                override fun onAnimStart(manager: AnimManager) {}
            })
            builder.setAnimImageKey("red")
            builder.setDuration(1000)
            redAnimManager = builder.build()
        }
        resumeRedAnimation()
        scheduleRedAnimation(100)
        scheduleRedAnimation(200)
        scheduleRedAnimation(300)
        scheduleRedAnimation(400)
    }

    /**
     * Mirrors playRedAnimation, but flies toward the lives icon and stops all animations 2 seconds
     * after each end.
     */
    private fun playLivesAnimation(view: View?) {
        if (isPageDestroyed() || view == null) return
        activity ?: return
        if (livesAnimManager == null) {
            val builder = AnimManager.Builder()
            builder.setActivity(requireActivity())
            builder.setAnimModule(AnimManager.AnimModule.SMALL)
            builder.setStartView(view)
            builder.setEndView(mDatabind.includeHomeTopBar.ivLives)
            builder.setAnimListener(object : AnimManager.AnimListener {
                override fun onAnimEnd(manager: AnimManager) {
                    ThreadHelper.postDelayed(object : SafeRunnable() {
                        override fun run() {
                            stopAllAnimations()
                        }
                    }, 2000)
                }

                override fun onAnimStart(manager: AnimManager) {}
            })
            builder.setAnimImageKey("")
            builder.setDuration(1000)
            livesAnimManager = builder.build()
        }
        resumeLivesAnimation()
        scheduleLivesAnimation(100)
        scheduleLivesAnimation(200)
        scheduleLivesAnimation(300)
        scheduleLivesAnimation(400)
    }

    private fun resumeRedAnimation() {
        // The delayed launches pass through this check, so launches after the page is destroyed do
        // nothing.
        if (!isPageDestroyed()) redAnimManager?.startAnim()
    }

    private fun resumeLivesAnimation() {
        if (!isPageDestroyed()) livesAnimManager?.startAnim()
    }

    private fun scheduleRedAnimation(delayMs: Long) {
        ThreadHelper.postDelayed(object : SafeRunnable() {
            override fun run() {
                resumeRedAnimation()
            }
        }, delayMs)
    }

    private fun scheduleLivesAnimation(delayMs: Long) {
        ThreadHelper.postDelayed(object : SafeRunnable() {
            override fun run() {
                resumeLivesAnimation()
            }
        }, delayMs)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) return
        energyOverPopup?.takeIf { it.isShow }?.dismiss()
        val live = homeResult?.live
        // The watch-ad option is shown when live is null, when free_power_num is null or not
        // positive, or when free_power_num_admin is not "1". For example, 2 free uses with the
        // admin value "1" hide it.
        val showWatchAd = live == null || (live.free_power_num ?: 0) <= 0 ||
                !TextUtils.equals(live.free_power_num_admin, "1")
        createPopupBuilder()
            .maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp(40))
            .asCustom(
                EnergyOverDialog(requireActivity(), showWatchAd, live?.video_num) {
                    // Claiming lives calls takeLives, whose result reaches onTakeLivesResult,
                    // which dismisses this popup.
                    mViewModel.takeLives()
                }
            )
            .also { energyOverPopup = it }
            .show()
    }

    /**
     * Shared by the start button and the task dialog. If challenge handling opens something, the
     * start animation is skipped.
     */
    fun startChallenge() {
        if (handleChallengeState()) return
        playStartAnimation(mDatabind.includeHomeTopBar.ivLives)
    }

    private fun loadHomeData() {
        mViewModel.loadHomeData()
    }

    private fun stopRefreshing() {
        // This also runs from the delayed 4-second fallback, so it checks that the page still
        // exists.
        if (!isPageDestroyed()) {
            mDatabind.srlRefresh.setRefreshing(false)
        }
    }

    private fun cancelCgCountdown() {
        // Cancels without clearing the reference, and each start* method cancels the old timer
        // before replacing it.
        cgCountdownTimer?.cancel()
    }

    private fun cancelLiveCountdown() {
        liveCountdownTimer?.cancel()
    }

    private fun cancelAdoptCountdown() {
        adoptCountdownTimer?.cancel()
    }

    private fun stopAllAnimations() {
        redAnimManager?.stopAnim()
        animManager?.stopAnim()
        livesAnimManager?.stopAnim()
    }

    /**
     * The lookup hint shows until the guide is seen. A task tip shows the take-award icon and
     * hides the lookup hint even before the guide is seen.
     */
    private fun updateTaskIcons() {
        if (isPageDestroyed()) return
        if (!SpUtils.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
            mDatabind.lavTaskLookup.visible()
        }
        if (homeResult?.is_task_tip == true) {
            mDatabind.lavTaskTakeAward.visible()
            mDatabind.lavTaskLookup.gone()
        } else {
            mDatabind.lavTaskTakeAward.gone()
        }
    }

    /**
     * Rebuilds the flipper from scratch. An empty list leaves it with no pages and stopped. A null
     * list gives zero pages, but startFlipping is still called.
     */
    private fun populateRolling(data: AnswerRollingBean.Result) {
        mDatabind.vfRollingInfo.removeAllViews()
        if (mDatabind.vfRollingInfo.isFlipping) mDatabind.vfRollingInfo.stopFlipping()
        if (data.broadcastList?.isEmpty() == true) return

        val total = data.broadcastList?.size ?: 0
        // This is a rounded-up half. For example, 5 items give 3 pages holding items 0 and 1, 2
        // and 3, and 4.
        val pageCount = if (total % 2 == 1) total / 2 + 1 else total / 2
        val margin = DensityUtils.dp(8)

        repeat(pageCount) { page ->
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            // One LayoutParams object is shared by both rows of a page, and each row gets the same
            // 8 dp top margin.
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = margin
            }

            val first = page * 2
            if (first < total) {
                val binding = ItemRollingInfoBinding.inflate(layoutInflater)
                binding.setItem(data.broadcastList!![first])
                column.addView(binding.root, lp)
            }
            val second = page * 2 + 1
            if (second < total) {
                val binding = ItemRollingInfoBinding.inflate(layoutInflater)
                binding.setItem(data.broadcastList!![second])
                column.addView(binding.root, lp)
            }
            mDatabind.vfRollingInfo.addView(column)
        }
        mDatabind.vfRollingInfo.startFlipping()
    }

    /**
     * The dialog is built only on the first call, so later calls show it with the list passed that
     * first time.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSignInDialog(data: List<AnswerSignInBean.Result.Daily_gold>?) {
        if (activity == null) return
        EventTracker.instance.trackEvent(AppConfig.app, "cgpg_signmoneypopup_show")
        signInPopup ?: run {
            signInPopup = createPopupBuilder()
                .maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp(40))
                .asCustom(AnswerHomeSignInDialog(requireActivity(), mViewModel, data))
        }
        signInPopup?.show()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showGameTaskDialog() {
        if (activity == null) return
        // Built once. Its callbacks restart the challenge, open the wallet with a reload on
        // return, reload and animate after a reward, or load the sign-in info.
        gameTaskPopup ?: run {
            gameTaskPopup = XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .enableDrag(false)
                .dismissOnTouchOutside(true)
                .maxWidth(ScreenUtils.getScreenWidth(context))
                .asCustom(
                    GameTaskDialog(
                        requireActivity(), mViewModel,
                        goAnswerListener = {
                            EventTracker.instance.trackEvent(AppConfig.app, "cgtasklist_cgbutton_click")
                            SpUtils.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                            startChallenge()
                        },
                        goAnswerWithdraw = {
                            refreshOnResume = true
                            BaseReplaceFragmentActivity.startFragment(UserWalletFragment(), activity)
                        },
                        takeSuccessListener = { anim ->
                            loadHomeData()
                            if (anim) playRedAnimation(mDatabind.vAnimStart)
                        },
                        goSignInListener = {
                            mViewModel.loadSignInInfo()
                        }
                    )
                )
        }
        gameTaskPopup?.show()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showRankDialog() {
        if (activity == null) return
        // Built once and reused, with the view model passed in for its own data.
        rankPopup ?: run {
            rankPopup = createPopupBuilder()
                .maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp(40))
                .asCustom(RankDialog(requireActivity(), mViewModel))
        }
        rankPopup?.show()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showChallengeResult(status: Int) {
        if (activity == null) return
        challengeResultPopup?.takeIf { it.isShow }?.dismiss()
        createPopupBuilder()
            .asCustom(
                AnswerResultDialog(requireActivity(), status, mViewModel.qyResultData.value,
                    onOptionAction = { type ->
                        when (type) {
                            0 -> mViewModel.applyChallenge()
                            1 -> {
                                EventTracker.instance.trackEvent(AppConfig.app, "qytxpopup_click")
                                if (homeResult?.bind_phone == false) {
                                    showSecurityVerificationDialog()
                                } else {
                                    showSelectWithdrawWayDialog()
                                }
                            }
                        }
                    },
                    onDismiss = {
                        if (signInAfterDialogPending) {
                            mViewModel.loadSignInInfo()
                            signInAfterDialogPending = false
                        }
                    }
                )
            )
            .also { challengeResultPopup = it }
            .show()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSecurityVerificationDialog() {
        if (activity == null) return
        securityPopup ?: run {
            // Opens with the soft keyboard and moves up with it. A successful phone binding
            // reaches onPhoneBound, which dismisses this popup.
            securityPopup = createPopupBuilder()
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .asCustom(SecurityVerificationDialog(requireActivity(), mViewModel))
        }
        securityPopup?.show()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showSelectWithdrawWayDialog() {
        if (activity == null) return
        // Built once. A withdrawal result reaches onWithdrawResult, which dismisses it.
        selectWithdrawPopup ?: run {
            selectWithdrawPopup = createPopupBuilder()
                .maxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp(40))
                .asCustom(SelectWithdrawWayDialog(requireActivity(), mViewModel))
        }
        selectWithdrawPopup?.show()
    }

    override fun onDestroyView() {
        // Every timer callback touches mDatabind or reloads data, so all three are cancelled
        // before the view goes away.
        cancelCgCountdown()
        cancelLiveCountdown()
        cancelAdoptCountdown()
        // The infinite rotation holds the tip's view; the next view gets its own in initView.
        rotateAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        // Tracking ends and music pauses only once a home result exists, which matches the guard
        // used in onResume.
        super.onPause()
        if (homeResult != null) {
            EventTracker.instance.onPageEnd(null, "cghomepage_view")
            SignStateHelper.pauseBgMusic()
        }
    }

    /**
     * Bound to the layout in initData. The click is debounced before the rank dialog opens.
     */
    inner class RankClickHandler {
        fun onRankClick() {
            if (!ClickUtils.isValidClick()) return
            EventTracker.instance.trackEvent(AppConfig.app, "45_cdyb_mdsj")
            showRankDialog()
        }
    }

    private fun onAlipayAuth(data: AlipayAuthBean.Result?) {
        if (isPageDestroyed()||data==null){
            return
        }
        activity?.let {
            // The auth string falls back to empty when null. Success reloads the home data, and
            // the failure callback does nothing.
            AliAuthHelper.auth(requireActivity(), data.auth_str.orEmpty(), { loadHomeData() }, { })
        }
    }
}
