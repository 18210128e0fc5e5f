/*
 * Runs a picture-guess idiom quiz screen. The view model supplies a question, and the player fills
 * four answer cells from a grid of candidate characters. A full answer that matches is submitted,
 * and the submit result makes the view model load the next question. Tool counts for tips and for
 * removing distractors live in SpUtils: they are refilled once a day from the loaded question and
 * topped up when a rewarded video reports back through a TaskDoneEvent. Those events arrive on
 * EventBus between the registration in initData and the unregistration in onDetach, while reward
 * dialogs, interstitial ads and the top reward bar hang off the same question flow.
 */
package com.garrilix.walk.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.IdentifyWordsRedBean
import com.garrilix.common.bean.PicGuessIdiomModel
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.utils.TimeUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.databinding.FragmentAnswerPicGuessIdiomBinding
import com.garrilix.walk.dialog.PicGuessIdiomFinishDialog
import com.garrilix.walk.dialog.PicGuessIdiomNextDialog
import com.garrilix.walk.dialog.PicGuessIdiomRedDialog
import com.garrilix.walk.dialog.PicGuessIdiomTipsDialog
import com.garrilix.walk.dialog.RewardAccountDialog
import com.garrilix.walk.home.adapter.PicGuessIdiomAdapter
import com.garrilix.walk.home.adapter.PicGuessIdiomAnswerAdapter
import com.garrilix.walk.home.model.IdiomWordBean
import com.garrilix.walk.home.viewmodel.AnswerPicGuessIdiomViewModel
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import unnamed.EventTracker
import unnamed.RewardVideoBridge
import unnamed.RewardVideoLoader
import unnamed.SignStateHelper
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils

/**
 * Keeps per-question and per-round state in plain fields that onQuestionLoaded refreshes from each
 * loaded result, while daily tool counts and red paper flags are kept in SpUtils so they survive
 * leaving the screen.
 */
class AnswerPicGuessIdiomFragment : BaseDbFragment<AnswerPicGuessIdiomViewModel, FragmentAnswerPicGuessIdiomBinding>() {

    /**
     * Free removal count from the last loaded result; a reward from the remove video adds this
     * many to the stored free count.
     */
    private var removeInterferenceNum = 0
    /**
     * Free removals used on the current question; onRemoveClick caps it at 3 and onQuestionLoaded
     * resets it to 0 for each new question.
     */
    private var removeUsedCount = 0
    /**
     * Free tip count from the last loaded result, added to the stored free tips when a tips video
     * reward arrives.
     */
    private var tipNum = 0
    /**
     * Correct answers since the last interstitial; checkShowAd compares it with adInterval.
     */
    private var answerCount = 0

    /**
     * Id of the shown question, compared with lastQuestionId so a tip is charged once per
     * question.
     */
    private var questionId = 0
    /**
     * True from the moment all four cells are filled until the delayed reset in
     * initEnterAnswerList runs, so taps during the right or wrong feedback are ignored.
     */
    private var inputLocked = false
    /**
     * Experience figure handed to the round-end red paper dialog; 0 when the result has none.
     */
    private var rewardExp = 0

    /**
     * Set from isFinish of each loaded result; a finished result shows the finish dialog instead
     * of a question.
     */
    private var finished = false


    /**
     * Created on the first rewarded video request and reused for later ones; dropped in onDetach.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * Set to the red paper view when the normal reward is claimed from the round-end dialog.
     */
    private var pendingView: View? = null

    private val guessIdiomAdapter by lazy { PicGuessIdiomAdapter() }

    private val idiomAnswerAdapter by lazy { PicGuessIdiomAnswerAdapter() }


    /**
     * Expected answer; the four cells are joined in order and compared with it, and the tip dialog
     * shows it whole.
     */
    private var rightAnswer = ""

    /**
     * Starts at -1 so the first tip on any question is charged.
     */
    private var lastQuestionId = -1

    /**
     * Questions left in the current red packet round, counting the current one; 1 means the
     * current question ends the round.
     */
    private var totalQuestions = 10
    /**
     * Correct answers between interstitials, replaced by kdcAdRate on each load.
     */
    private var adInterval = 5
    /**
     * Round-end amounts handed to the red paper dialog, replaced on each load.
     */
    private var totalGold = 1.25
    private var unitGold = 0.01


    /**
     * Wires the loop: a loaded question fills the board, a submit result loads the next question,
     * and new top reward data refreshes the bar, which also reloads the question.
     */
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        mViewModel.questionData.observe(viewLifecycleOwner) { data ->
            onQuestionLoaded(data)
        }

        mViewModel.submitResult.observe(viewLifecycleOwner) {
            mViewModel.loadQuestion()
        }

        mViewModel.topRewardData.observe(viewLifecycleOwner) {
            updateTopRewardBar(it)
        }
    }

    /**
     * Loads the first question and shows the stored tool counts before any result arrives; the
     * isRegistered check avoids registering twice, which EventBus treats as an error.
     */
    override fun initData() {
        mViewModel.loadQuestion()
        updateToolCounts()
        initEnterAnswerList()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventTracker.instance.trackEvent(AppConfig.instance, "ktc_view")

    }

    override fun initView(savedInstanceState: Bundle?) {


        mDatabind.setViewModel(mViewModel)
        mDatabind.setClick(ProxyClick())

        // Makes the status bar transparent and sizes both the spacer and the top bar's status bar
        // slot to its height so the content starts below it.
        StatusBarHelper.transparent(mActivity)
        StatusBarHelper.setLightStatusBar(mActivity)
        StatusBarUtils.setViewHeight(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))

        mDatabind.includeRewardTopBar.flStatusBar.layoutParams =
            (mDatabind.includeRewardTopBar.flStatusBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = StatusBarHelper.getStatusBarHeight(mActivity)
            }


        initAdapter()
    }

    /**
     * Click targets bound to the layout through setClick. Each tool button spends a free use first
     * and offers a rewarded video only once the free uses are gone.
     */
    inner class ProxyClick {

        fun onCloseClick() {
            activity?.finish()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun onRemoveClick() {

            EventTracker.instance.trackEvent(AppConfig.instance, "ktc_qcgrxbtn_click")
            // Free removals exist: there are up to three uses per question, and each marks at most
            // four candidates that are not already removed and do not match any character of
            // rightAnswer.
            if ((mViewModel.removeCount.value ?: 0) > 0) {
                if (removeUsedCount < 3) {
                    // Example: candidates are scanned in order, so with a four-character answer
                    // among twelve candidates the first four non-answer, non-removed ones are
                    // marked and the loop stops when num reaches 4. A use is still charged if
                    // fewer or none qualify.
                    var num = 0
                    for (i in 0 until idiomAnswerAdapter.data.size) {
                        var isSame = false
                        if (idiomAnswerAdapter.data[i].removed)
                            isSame = true
                        else {
                            for (index in 0 until rightAnswer.length) {
                                if (idiomAnswerAdapter.data[i].word == rightAnswer[index].toString()
                                ) {
                                    isSame = true
                                }
                            }
                        }
                        if (!isSame) {
                            idiomAnswerAdapter.data[i].removed = true
                            num++
                        }
                        if (num >= 4) break
                    }
                    // The stored free count drops by one and the buttons refresh; the list is
                    // redrawn below both after a removal and after the limit toast.
                    removeUsedCount++
                    SpUtils.putInt("PIC_GUESS_IDIOM_REMOVE_FREE", getToolCount(3) - 1)
                    updateToolCounts()
                } else
                    ToastUtils.showToast("一题最多可使用3次")
                idiomAnswerAdapter.notifyDataSetChanged()
            } else {

                // No free removals: the rewarded video is offered only while ad uses remain, and
                // the count is credited later in onTaskDoneEvent.
                if (getToolCount(4) > 0) {
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.apply {
                        position = LoginPositions.PIC_GUESS_IDIOM_REMOVE
                        type = 5000
                    }
                    loadRewardVideoAd(rewardVideoParam)
                } else
                    ToastUtils.showToast("去除干扰项次数已用完")
            }
        }

        fun onTipClick() {

            EventTracker.instance.trackEvent(AppConfig.instance, "ktc_tipbtn_click")
            // A tip shows the whole answer; answers under four characters show nothing and spend
            // nothing.
            if ((mViewModel.tipsCount.value ?: 0) > 0) {
                if (rightAnswer.length < 4) return
                showAnswerTipsDialog(rightAnswer)
                // Only the first tip on a question spends a free use; repeat taps on the same
                // question show the dialog again at no cost.
                if (lastQuestionId != questionId) {
                    lastQuestionId = questionId
                    SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_FREE", getToolCount(1) - 1)
                    updateToolCounts()
                }
            } else {

                // Same fallback as for removal: a rewarded video while ad tips remain.
                if (getToolCount(2) > 0) {
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.apply {
                        position = LoginPositions.PIC_GUESS_IDIOM_TIPS
                        type = 5000
                    }
                    loadRewardVideoAd(rewardVideoParam)
                } else
                    ToastUtils.showToast("提示次数已用完")
            }
        }

        /**
         * The red paper video has no count check here; onTaskDoneEvent decides which red paper
         * opens.
         */
        fun onRewardVideoClick() {
            val rewardVideoParam = RewardVideoParam()
            rewardVideoParam.apply {
                position = LoginPositions.PIC_GUESS_IDIOM_RED
                type = 5000
            }
            loadRewardVideoAd(rewardVideoParam)
        }
    }

    /**
     * A red paper is visible until its SpUtils flag records it as opened; the daily reset in
     * onQuestionLoaded clears the flags.
     */
    private fun initRedPaperStates() {
        mViewModel.redPaper1Visible.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1")
        mViewModel.redPaper2Visible.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2")
        mViewModel.redPaper3Visible.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3")
        mViewModel.redPaper4Visible.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4")
    }

    // 初始化两个列表 RecyclerView + Adapter
    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {

        // Four-column grid for the answer cells, six columns for the candidates.
        mDatabind.rvIdiom.init(GridLayoutManager(context, 4), guessIdiomAdapter, false)
        guessIdiomAdapter.setOnItemClickListener { _, _, position ->
            onGuessItemClick(position)
        }

        mDatabind.rvAnswer.init(GridLayoutManager(context, 6), idiomAnswerAdapter, false)
        idiomAnswerAdapter.setOnItemClickListener { _, _, position ->
            onAnswerItemClick(position)
        }
    }

    /**
     * 点击猜成语列表里的某一项（切换选中状态）
     * 格子状态：0 普通，1 选中，2 答对，3 答错
     */
    private fun onGuessItemClick(position: Int) {

        // Afterwards exactly the tapped cell is in state 1, which is the cell the next candidate
        // tap fills.
        SignStateHelper.playClickSound()
        for (i in 0 until guessIdiomAdapter.data.size) {
            guessIdiomAdapter.data[i].state = 0
        }
        guessIdiomAdapter.data[position].state = 1

        guessIdiomAdapter.notifyDataSetChanged()
    }

    /**
     * 点击候选项里的某一个字（填入当前选中的猜成语格子）
     */
    private fun onAnswerItemClick(position: Int) {

        SignStateHelper.playClickSound()

        // Locked while a full answer is being judged; the click sound still plays.
        if (inputLocked) return

        // Placed candidates (not selectable) and removed ones are ignored. If no cell is in state
        // 1, nothing is placed, but both lists are still redrawn.
        if (idiomAnswerAdapter.data[position].selectable && !idiomAnswerAdapter.data[position].removed) {

            for (i in 0 until guessIdiomAdapter.data.size) {
                if (guessIdiomAdapter.data[i].state == 1) {
                    val word = idiomAnswerAdapter.data[position].word
                    // If the selected cell already holds a character, the first candidate with
                    // that same character becomes selectable again before the cell is overwritten.
                    // Only a placed one counts; with duplicates, the first placed one is released.
                    if (!TextUtils.isEmpty(guessIdiomAdapter.data[i].word)) {
                        for (index in 0 until idiomAnswerAdapter.data.size) {
                            if (guessIdiomAdapter.data[i].word == idiomAnswerAdapter.data[index].word
                                && !idiomAnswerAdapter.data[index].selectable
                            ) {
                                idiomAnswerAdapter.data[index].selectable = true
                                break
                            }
                        }
                    }
                    // The filled cell drops to state 0 and the candidate becomes unselectable; the
                    // next cell to select is chosen further down.
                    guessIdiomAdapter.data[i].word = word
                    guessIdiomAdapter.data[i].state = 0
                    idiomAnswerAdapter.data[position].selectable = false

                    // strWord is compared only when no cell is empty, and then it is just the four
                    // cell characters joined in order.
                    var strWord: String = ""
                    var selectCompleted = true

                    for (wordIndex in 0 until guessIdiomAdapter.data.size) {
                        if (TextUtils.isEmpty(guessIdiomAdapter.data[wordIndex].word)) {
                            selectCompleted = false
                            strWord += word
                        } else {
                            strWord += guessIdiomAdapter.data[wordIndex].word
                        }
                    }
                    // Full board: input locks, and the cells are rebuilt empty after 1000 ms
                    // whether the answer is right or wrong.
                    if (selectCompleted) {
                        inputLocked = true
                        initEnterAnswerList(1000)

                        if (rightAnswer == strWord) {

                            SignStateHelper.playRightSound()

                            for (m in 0 until guessIdiomAdapter.data.size) {
                                guessIdiomAdapter.data[m].state = 2
                            }
                            // After the same 1000 ms the round-end or next-question dialog opens
                            // and the answer is submitted; the submit result observer then loads
                            // the next question.
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(1000)

                                // Example: start 11 and end 11 give totalQuestions 1, so this is
                                // the last question of the round and the red paper dialog opens;
                                // start 3 and end 11 give 9, and the next dialog reads 8.
                                if (totalQuestions - 1 == 0) {
                                    showAnswerRedPaperDialog(totalGold, unitGold)
                                    mViewModel.submitAnswer()
                                    return@launch
                                }
                                showAnswerRightDialog(((totalQuestions - 1).toString() + "题"))
                                mViewModel.submitAnswer()
                            }


                        } else {

                            SignStateHelper.playWrongSound()

                            for (m in 0 until guessIdiomAdapter.data.size) {
                                guessIdiomAdapter.data[m].state = 3
                            }
                            // Wrong answer: every candidate becomes selectable again, while
                            // removed ones stay removed because that flag is kept apart.
                            for (n in 0 until idiomAnswerAdapter.data.size) {
                                idiomAnswerAdapter.data[n].selectable = true
                            }
                            vibrate(mActivity)
                        }
                    } else {
                        // Board not full, so the next empty cell is selected. From the last cell
                        // the choice wraps to the first empty one of cells 0 to 2.
                        if (i + 1 >= guessIdiomAdapter.data.size) {
                            if (TextUtils.isEmpty(guessIdiomAdapter.data[0].word))
                                guessIdiomAdapter.data[0].state = 1
                            else if (TextUtils.isEmpty(guessIdiomAdapter.data[1].word))
                                guessIdiomAdapter.data[1].state = 1
                            else if (TextUtils.isEmpty(guessIdiomAdapter.data[2].word))
                                guessIdiomAdapter.data[2].state = 1
                        } else {
                            // Otherwise the code looks ahead up to three cells, then wraps.
                            // Example: with cell 1 just filled, cell 2 filled and cell 3 empty,
                            // cell 3 is selected; if cells 2 and 3 were both filled, cell 0 is the
                            // empty one. With four cells, the last fallback to cell 1 is reached
                            // only when cell 1 is the empty cell.
                            if (TextUtils.isEmpty(guessIdiomAdapter.data[i + 1].word))
                                guessIdiomAdapter.data[i + 1].state = 1
                            else if (i + 2 < guessIdiomAdapter.data.size && TextUtils.isEmpty(
                                    guessIdiomAdapter.data[i + 2].word
                                )
                            )
                                guessIdiomAdapter.data[i + 2].state = 1
                            else if (i + 3 < guessIdiomAdapter.data.size && TextUtils.isEmpty(
                                    guessIdiomAdapter.data[i + 3].word
                                )
                            )
                                guessIdiomAdapter.data[i + 3].state = 1
                            else {
                                if (TextUtils.isEmpty(guessIdiomAdapter.data[0].word))
                                    guessIdiomAdapter.data[0].state = 1
                                else
                                    guessIdiomAdapter.data[1].state = 1
                            }
                        }
                    }
                    // Only the first selected cell is handled.
                    break
                }
            }


            idiomAnswerAdapter.notifyDataSetChanged()
            guessIdiomAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Builds four empty cells with the first selected, then after delayTime unlocks input and
     * swaps the list in; with 0 the swap still runs in a coroutine posted to the main thread.
     */
    private fun initEnterAnswerList(delayTime: Long = 0) {

        val answerList = ArrayList<IdiomWordBean>()


        for (i in 0 until 4) {
            answerList.add(
                IdiomWordBean(state = if (i == 0) 1 else 0)
            )
        }

        lifecycleScope.launch(Dispatchers.Main) {
            delay(delayTime)
            inputLocked = false
            guessIdiomAdapter.setList(answerList)
        }


    }
    /**
     * Each call builds a fresh loader carrying the position, taskId and did; the position set here
     * is what onTaskDoneEvent matches on to grant the reward.
     */
    private fun loadRewardVideoAd(rewardVideoParam: RewardVideoParam) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.create(mActivity)
        }

        val rewardVideoLoadBean = RewardVideoLoader(mActivity, rewardVideoParam.type)
        rewardVideoLoadBean.setParams(
            rewardVideoParam.position,
            rewardVideoParam.taskId,
            rewardVideoParam.did
        )
        rewardVideoLoadBean.setCallback(null)
        adPresenter?.showAd(mActivity, rewardVideoLoadBean.moduleType, RewardVideoBridge(rewardVideoLoadBean))
    }
    /**
     * Tool codes: 1 is free tips, 2 ad tips, 3 free removals, and any other value ad removals.
     */
    private fun getToolCount(tool: Int): Int {
        return when (tool) {
            1 -> SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_FREE")
            2 -> SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_AD")
            3 -> SpUtils.getInt("PIC_GUESS_IDIOM_REMOVE_FREE")
            else -> SpUtils.getInt("PIC_GUESS_IDIOM_REMOVE_AD")
        }
    }

    /**
     * Vibration pattern: no delay, then 500 ms of vibration; -1 means the pattern does not repeat.
     */
    private fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(0, 500), -1)
    }

    /**
     * Does nothing when AppConfig reports ads disabled.
     */
    private fun showInterstitialAd(type: Int) {
        if (AppConfig.isAdDisabled()) return
        InterFullSinglePresenter.create(mActivity).showAd(type, mActivity)
    }

    /**
     * Round-end red paper dialog that closes only through its buttons. The double option plays the
     * all-red rewarded video, whose reward onTaskDoneEvent requests. The normal option claims the
     * single reward directly and shows an interstitial.
     */
    private fun showAnswerRedPaperDialog(totalGold: Double, unitGold: Double) {

        EventTracker.instance.trackEvent(AppConfig.instance, "ktc_taskhbpop_view")
        val builder = XPopup.Builder(mActivity)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        builder.dismissOnTouchOutside(false)
        builder.asCustom(
            PicGuessIdiomRedDialog(
                mActivity,
                totalGold,
                unitGold,
                rewardExp,
                onDoubleClick = {
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.apply {
                        position = LoginPositions.PIC_GUESS_IDIOM_ALL_RED
                        type = 5000
                    }
                    loadRewardVideoAd(rewardVideoParam)
                    EventTracker.instance.trackEvent(AppConfig.instance, "ktc_taskhb_recevie")
                },
                onNormalClick = {
                    pendingView = mDatabind.redPaperView
                    mViewModel.requestReward("one")
                    showInterstitialAd(1109)
                }
            )
        ).show()

    }

    /**
     * Counts the correct answer before showing the dialog, and both buttons run checkShowAd.
     * Example: with adInterval 5, an interstitial shows when the fifth dialog closes and the count
     * restarts; an interval of 0 or less shows one on every answer.
     */
    private fun showAnswerRightDialog(questionsLeftText: String) {
        answerCount++
        val builder = XPopup.Builder(mActivity)
        builder.dismissOnTouchOutside(false)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        builder.asCustom(
            PicGuessIdiomNextDialog(
                mActivity,
                questionsLeftText,
                rightAnswer = rightAnswer,
                onCloseClick = {

                    checkShowAd()
                },
                onNextClick = {

                    checkShowAd()
                },
            )
        ).show()
    }

    private fun checkShowAd() {
        if (answerCount >= adInterval) {
            showInterstitialAd(1107)
            answerCount = 0
        }
    }

    /**
     * On confirm, records the finish flag in SpUtils and closes the screen.
     */
    private fun showAnswerFinishDialog() {
        val builder = XPopup.Builder(mActivity)
        builder.dismissOnTouchOutside(false)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        builder.asCustom(
            PicGuessIdiomFinishDialog(mActivity) {
                SpUtils.putBoolean("PIC_GUESS_IDIOM_FINISH_ALL", true)
                activity?.finish()
            }
        ).show()
    }



    /**
     * Shows the answer with an empty callback; the tip is charged in onTipClick.
     */
    private fun showAnswerTipsDialog(answer: String) {
        XPopup.Builder(mActivity).asCustom(
            PicGuessIdiomTipsDialog(mActivity, answer) {

            }
        ).show()


    }
    /**
     * Reloads the question too, then fills the level bar. Missing level values read as 0, and an
     * exp of 0 or less hides the level group.
     */
    private fun updateTopRewardBar(rewardData: IdentifyWordsRedBean) {
        mViewModel.loadQuestion()
        mDatabind.includeRewardTopBar.run {
            progressBar.apply {
                max = rewardData.next_level_exp ?: 0
                progress = rewardData.current_level_exp ?: 0
            }

            if ((rewardData.exp ?: 0) <= 0) {
                gpExp.gone()
            } else {
                gpExp.visible()
                tvLevel.text = "${rewardData.current_level}级"
            }

            // stripTrailingZeros gives plain text like "1.5" instead of "1.50". A missing money is
            // shown as "¥0".
            tvMoney.text = "¥" + (rewardData.money ?: "0").let {
                BigDecimal(it).stripTrailingZeros()?.toPlainString()
            }

            root.visible()

            // Example: red 2.0 becomes "2". The bar shows while RewardAccountDialog runs and is
            // hidden again from its callback.
            val redAmountText = BigDecimal.valueOf(rewardData.red).stripTrailingZeros().toPlainString()
            RewardAccountDialog.show(mActivity, rewardData.exp, redAmountText, rewardAnchor, moneyAnchor) {
                root.gone()
            }
        }
    }


    /**
     * 题目加载完成：刷新题目、进度和道具次数
     */
    private fun onQuestionLoaded(result: PicGuessIdiomModel.Result) {

        // A finished result stops here, so none of the question fields or counts below are
        // updated.
        finished = result.isFinish == 1
        if (finished) {
            showAnswerFinishDialog()
            return
        }
        mViewModel.redNum.value = result.redNum
        totalGold = result.allRealGold
        unitGold = result.xRealGold
        rewardExp = result.exp ?: 0
        adInterval = result.kdcAdRate


        // The answer and id are kept for checking and for charging tips; the texts below reach the
        // layout through the view model.
        rightAnswer = result.qestion.rightStr
        questionId = result.qestion.id
        mViewModel.withdrawalLimitText.value = "￥${result.withdrawalLimit}"
        mViewModel.currentProgressText.value = "第${result.redPacketProgress.start}题"
        // Questions left including this one. Example: start 3 and end 11 give 9.
        totalQuestions = result.redPacketProgress.end + 1 - result.redPacketProgress.start
        mViewModel.totalQuestionsText.value = "${totalQuestions}题"
        mViewModel.topic.value = result.qestion.topic

        // Progress percentage counts questions already done. Example: start 3, end 11 gives (2 *
        // 100) / 10 = 20. A round of one question (end 1) divides by 1, not 0.
        mViewModel.progress.value = (result.redPacketProgress.start - 1) * 100 / (result.redPacketProgress.end - 1).coerceAtLeast(1)

        // Each element of mixedCharacter becomes one candidate in the six-column grid.
        val list = ArrayList<IdiomWordBean>()
        for (word in result.qestion.mixedCharacter) {
            list.add(
                IdiomWordBean(word)
            )
        }
        idiomAnswerAdapter.setList(list)

        // Daily refill: on the first load of a new day the four tool counts are overwritten with
        // the result's values and all red paper flags reopen; later loads that day keep the stored
        // counts.
        if (!TimeUtils.isToday(SpUtils.getLong("PIC_GUESS_IDIOM_SAVE_TIME"))) {
            SpUtils.putLong("PIC_GUESS_IDIOM_SAVE_TIME", System.currentTimeMillis())
            SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_FREE", result.tipNum)
            SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_AD", result.tipNumAdd)
            SpUtils.putInt("PIC_GUESS_IDIOM_REMOVE_FREE", result.removeInterferenceNum)
            SpUtils.putInt("PIC_GUESS_IDIOM_REMOVE_AD", result.removeInterferenceNumAdd)
            updateToolCounts()
            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1", false)
            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2", false)
            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3", false)
            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4", false)
        }

        // Runs on every load so the red papers match the stored flags, whether or not a reset just
        // happened.
        initRedPaperStates()

        // Kept for the video rewards, which add these per-result amounts; removeUsedCount restarts
        // for the new question.
        tipNum = result.tipNum
        removeInterferenceNum = result.removeInterferenceNum
        removeUsedCount = 0


    }

    /**
     * Releases the presenter and the EventBus registration so no events reach a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        adPresenter = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reward callback for the rewarded videos started here, matched by position. Tip and removal
     * rewards add the result's free amount to the stored free count and spend one ad use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(event: TaskDoneEvent?) {
        if (isDetached) return
        if (event != null) {
            val position = event.position
            when {
                position == LoginPositions.PIC_GUESS_IDIOM_TIPS -> {
                    SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_FREE", tipNum + getToolCount(1))
                    SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_AD", getToolCount(2) - 1)
                    updateToolCounts()
                }
                position == LoginPositions.PIC_GUESS_IDIOM_REMOVE -> {
                    SpUtils.putInt("PIC_GUESS_IDIOM_REMOVE_FREE", removeInterferenceNum + getToolCount(3))
                    SpUtils.putInt("PIC_GUESS_IDIOM_REMOVE_AD", getToolCount(4) - 1)
                    updateToolCounts()
                }
                // Red paper reward: redNum drops by one but not below 0, and the highest-numbered
                // visible red paper, 4 first, is hidden and marked opened. The reward is then
                // requested with the event's extra, or "0" when extra is null.
                position == LoginPositions.PIC_GUESS_IDIOM_RED ->  {
                    mViewModel.redNum.value?.let {
                        if (it > 0)
                            mViewModel.redNum.value = it - 1
                    }

                    when {
                        mViewModel.redPaper4Visible.value == true -> {
                            mViewModel.redPaper4Visible.value = false
                            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4", true)
                        }
                        mViewModel.redPaper3Visible.value == true -> {
                            mViewModel.redPaper3Visible.value = false
                            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3", true)
                        }
                        mViewModel.redPaper2Visible.value == true -> {
                            mViewModel.redPaper2Visible.value = false
                            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2", true)
                        }
                        mViewModel.redPaper1Visible.value == true -> {
                            mViewModel.redPaper1Visible.value = false
                            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1", true)
                        }
                    }

                    mViewModel.requestVideoReward("cai", event.extra ?: "0")
                }
                // All-red reward from the round-end dialog's double option.
                position == LoginPositions.PIC_GUESS_IDIOM_ALL_RED -> {
                    mViewModel.requestVideoReward("all", event.extra ?: "0")
                }
            }
        }
    }



    /**
     * Publishes the stored counts. A tool's ad button shows only when its free count is 0 or less
     * and ad uses remain.
     */
    private fun updateToolCounts() {
         mViewModel.tipsCount.value = getToolCount(1)
        if (getToolCount(1) > 0)
            mViewModel.showTipsAd.value = false
        else
            mViewModel.showTipsAd.value = getToolCount(2) > 0
        mViewModel.removeCount.value = getToolCount(3)
        if (getToolCount(3) > 0)
            mViewModel.showRemoveAd.value = false
        else
            mViewModel.showRemoveAd.value = getToolCount(4) > 0
    }

}
