package com.ralrolio.common_business.ninelottery.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.LotteryBean
import com.garrilix.common.bean.LotteryResultBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/**
 * The nine-grid cash lottery: the grid and the draws left from the server, the draw (a light running
 * round the grid until it stops on the cell the server drew), the videos that add draws or open a
 * gift, and the cash prize's withdraw through the nine-grid withdraw.
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {

    private val lottery = MutableLiveData<LotteryBean>()
    private val lotteryConfig = MutableLiveData<LotteryBean>()
    private val lotteryResult = MutableLiveData<Boolean>()
    private val result = MutableLiveData<LotteryResultBean>()
    private val adapterRefresh = MutableLiveData<Int>()
    private val retry = MutableLiveData<Boolean?>()
    private val dailyTask = MutableLiveData<DailyTaskResultBean.Result?>()

    private var withdrawInfoData: WithdrawInfoData? = null
    private var running = false
    private var adShown = false
    private val handler = Handler(Looper.getMainLooper())

    /** The light's steps so far, and the step it stops on once the server has drawn (-1 before). */
    private var step = 0
    /**
     * Step starts at 0 and only grows, so -1 never matches and the light keeps running until
     * stopOn sets an end.
     */
    private var stopAt = -1
    private var drawn: LotteryResultBean? = null

    private val lightStep = object : Runnable {
        override fun run() {
            // The step wraps round the ring: step 10 lights RING[2], cell 2.
            val cell = RING[step % RING.size]
            lottery.value?.list?.forEachIndexed { i, data -> data.isSelected = i == cell }
            // Each tick posts the step so the grid redraws; resetLottery posts -1 instead.
            adapterRefresh.value = step
            // Checked before step++, so the light lands on the cell it has just shown.
            if (step == stopAt) {
                land()
                return
            }
            step++
            handler.postDelayed(this, STEP_MS)
        }
    }

    init {
        nineLotteryMode = true
        resultCallback = { code, _ ->
            // 9: the withdraw is paid; 0: it stopped (a failed bind, check or withdraw).
            if (code == 9) {
                withdrawing = false
                // The daily task is reloaded only after a paid withdraw.
                requestDailyTask()
            } else if (code == 0) {
                withdrawing = false
            }
        }
    }

    fun getLotteryLiveData(): LiveData<LotteryBean> = lottery
    fun getLotteryConfigLiveData(): LiveData<LotteryBean> = lotteryConfig
    fun getLotteryResultLiveData(): LiveData<Boolean> = lotteryResult
    fun getResultLiveData(): LiveData<LotteryResultBean> = result
    fun getAdapterRefreshLiveData(): LiveData<Int> = adapterRefresh
    fun getRetryLiveData(): LiveData<Boolean?> = retry
    fun getDailyTaskLiveData(): LiveData<DailyTaskResultBean.Result?> = dailyTask

    /** The paid withdraw's bean, as the base view model posts it when the money is out. */
    fun getWithdrawInfoBeanLiveData(): LiveData<WithdrawInfoBean> = withdrawInfoLiveData
    fun getWithdrawInfoBean(): WithdrawInfoBean? = txInfoBean

    fun getWithdrawInfoData(): WithdrawInfoData? = withdrawInfoData

    fun setWithdrawInfo(data: WithdrawInfoData?) {
        withdrawInfoData = data
    }

    fun isLotteryRunning(): Boolean = running

    fun requestLotteryData(count: String, from: String) {
        RequestManager.getInstance(this).getNineLotteryInfo(count, from, RequestManagerFailKT({ lottery.value = it }))
    }

    /**
     * The page's interstitial, once per visit and never for users without ads. Returns whether it
     * showed; when it closes the page retries its auto draw.
     */
    fun tryShowAd(activity: Activity): Boolean {
        // The flag is set before the ad shows, so a failed ad still counts as this visit's one.
        if (adShown || AppConfig.isAdDisabled()) return false
        adShown = true
        // Closing and failing both set retry, so the page retries its auto draw either way.
        ADHelper.showInterstitialAd(activity, AD_POSITION, onClose = { retry.value = true }, onFail = { retry.value = true })
        return true
    }

    /** A free draw: the light starts at once and stops on the cell the server draws. */
    fun playFreeLottery() = draw(lightFirst = true)

    /** A draw with none known to be left: the light starts only once the server has drawn. */
    fun requestLottery() = draw(lightFirst = false)

    private fun draw(lightFirst: Boolean) {
        // Blocks a second draw until land or resetLottery clears the flag.
        if (running) return
        running = true
        if (lightFirst) startLight()
        RequestManager.getInstance(this).requestNineLottery(RequestManagerFailKT({ answer ->
            updateCounts(answer)
            if (!lightFirst) startLight()
            stopOn(answer)
        }, {
            // Refused (no draws left) or unanswered: the server's message was shown; the light goes out.
            resetLottery()
        }))
    }

    private fun startLight() {
        // Drops a step still posted, so only one chain of steps runs; two chains would double the
        // speed.
        handler.removeCallbacks(lightStep)
        step = 0
        stopAt = -1
        handler.post(lightStep)
    }

    /** The light goes at least twice round the ring, then on to the drawn cell. */
    private fun stopOn(answer: LotteryResultBean) {
        drawn = answer
        // A position not on the ring (such as the middle, 4) gives -1, which becomes index 0, so
        // the light lands on cell 0.
        val target = RING.indexOf(answer.position).coerceAtLeast(0)
        // Drawn cell 5 (ring index 3): end = 8 * 2 + 3 = 19.
        var end = RING.size * 2 + target
        // Keeps the same ring index but moves the end ahead of the light: at step 25, 19 becomes
        // 27, and 27 % 8 = 3 is still cell 5.
        while (end <= step) end += RING.size
        stopAt = end
    }

    private fun land() {
        running = false
        // After a reset drawn is null: landing only clears running and posts no result.
        drawn?.let {
            result.value = it
            lotteryResult.value = true
        }
        drawn = null
    }

    private fun updateCounts(answer: LotteryResultBean) {
        // With no grid loaded, the new counts are dropped.
        val bean = lottery.value ?: return
        // Only counts the answer carries overwrite the grid's.
        answer.cxjdj_num?.let { bean.cxjdj_num = it }
        answer.lingqu_ad_num?.let { bean.lingqu_ad_num = it }
        answer.lingqu_ad_type?.let { bean.lingqu_ad_type = it }
        // lotteryConfig gets the same bean object that lottery holds.
        lotteryConfig.value = bean
    }

    /**
     * A rewarded video for [scene]: 20081 adds draws (then draws one), 20080 opens the gift just
     * drawn ([videoType] 3 claim, 1 double), whose gold is then shown as a gold prize.
     */
    fun playRewardVideo(activity: Activity, scene: Int, videoType: Int, onReward: () -> Unit) {
        val param = RewardVideoParam().apply {
            type = scene
            position = scene
        }
        ADHelper.showRewardVideoWithCallbacks(activity, param, onSuccessCallback = {
            RequestManager.getInstance(this).claimNineLotteryVideo(scene, videoType, RequestManagerFailKT({ answer ->
                updateCounts(answer)
                // The draws just added start a free draw at once; it does nothing while a draw is
                // running.
                if (scene == SCENE_MORE_DRAWS) {
                    playFreeLottery()
                } else {
                    result.value = answer
                    lotteryResult.value = true
                }
            }))
            onReward()
        })
    }

    /** Lets a dispatched result go, so a later emission does not show it again. */
    fun clearResult() {
        // Marks a dispatched result as consumed.
        lotteryResult.value = false
    }

    /** Puts the light out and stops a draw under way. */
    fun resetLottery() {
        handler.removeCallbacks(lightStep)
        running = false
        drawn = null
        lottery.value?.list?.forEach { it.isSelected = false }
        adapterRefresh.value = -1
    }

    /** Withdraws the cash prize; [type] 1 lets the user pick the pay type when the view model asks for it. */
    fun withdraw(activity: Activity, txInfo: WithdrawInfoBean, type: Int) {
        attachActivity(activity)
        if (type == 1) verifyAndWithdrawBySelectType(txInfo) else verifyAndWithdraw(txInfo)
    }

    private fun requestDailyTask() {
        RequestManager.getInstance(this).getDailyTaskInfo(RequestManagerFailKT({ dailyTask.value = it }))
    }

    override fun onCleared() {
        super.onCleared()
        // No step runs after the view model is cleared.
        handler.removeCallbacks(lightStep)
    }

    companion object {
        /** The grid's outer cells in clockwise order; the middle one (4) starts a draw. */
        val RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)
        /**
         * Two full laps are 16 steps, at least 1.28 s before the offset to the target.
         */
        const val STEP_MS = 80L
        const val SCENE_MORE_DRAWS = 20081
        const val AD_POSITION = 20082
    }
}
