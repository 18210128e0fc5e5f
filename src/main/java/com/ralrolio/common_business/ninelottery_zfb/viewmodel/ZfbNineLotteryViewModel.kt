package com.ralrolio.common_business.ninelottery_zfb.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.bean.ZfbLotteryResultBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import kotlinx.coroutines.cancelChildren

/**
 * The Alipay pay-to-draw lottery: the grid from the server, the Alipay order for a draw, the draw
 * itself (a light running round the grid until it stops on the prize the server drew) and the
 * prize's withdraw through the nine-grid withdraw.
 */
class ZfbNineLotteryViewModel : WithdrawBaseViewModel() {

    private val lotteryInfo = MutableLiveData<ZfbNineLotteryBean>()
    private val lotteryStarted = MutableLiveData<ZfbLotteryResultBean>()
    private val withdrawAvailable = MutableLiveData<Boolean>()
    private val lotteryInfoUpdated = MutableLiveData<ZfbNineLotteryBean>()
    private val adapterRefresh = MutableLiveData<Int>()
    private val autoLotteryState = MutableLiveData<Boolean?>()
    private val withdrawSuccess = MutableLiveData<Boolean>()
    private val dailyTaskResult = MutableLiveData<DailyTaskResultBean.Result?>()
    private val alipayResult = MutableLiveData<ZfbPayOrderBean>()

    private var withdrawData: ZfbWithdrawInfoData? = null
    private var running = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        nineLotteryMode = true
        resultCallback = { code, _ ->
            // 9: the withdraw is paid; 0: it stopped (a failed bind, check or withdraw).
            if (code == 9) {
                withdrawing = false
                withdrawSuccess.value = true
                requestDailyTask()
            } else if (code == 0) {
                withdrawing = false
            }
        }
    }

    fun lotteryInfo(): MutableLiveData<ZfbNineLotteryBean> = lotteryInfo
    fun lotteryStarted(): LiveData<ZfbLotteryResultBean> = lotteryStarted
    fun withdrawAvailable(): LiveData<Boolean> = withdrawAvailable
    fun lotteryInfoUpdated(): LiveData<ZfbNineLotteryBean> = lotteryInfoUpdated
    fun adapterRefreshLive(): LiveData<Int> = adapterRefresh
    fun autoLotteryStateLive(): LiveData<Boolean?> = autoLotteryState
    fun withdrawSuccess(): LiveData<Boolean> = withdrawSuccess
    fun dailyTaskResult(): LiveData<DailyTaskResultBean.Result?> = dailyTaskResult
    fun alipayResult(): LiveData<ZfbPayOrderBean> = alipayResult

    fun getWithdrawData(): ZfbWithdrawInfoData? = withdrawData

    fun setWithdrawData(data: ZfbWithdrawInfoData?) {
        withdrawData = data
    }

    /** Marks the prize's withdraw as running, the base's withdrawing flag. */
    fun setWithdrawLoading(loading: Boolean) {
        withdrawing = loading
    }

    fun isLotteryRunning(): Boolean = running

    fun loadLotteryList(count: String, from_zfb: String) {
        RequestManager.getInstance(this).getZfbLotteryInfo(count, from_zfb, RequestManagerFailKT({ lotteryInfo.value = it }))
    }

    /** Asks the server for an Alipay order; its order string goes to the page, which pays it. */
    fun startLottery() {
        if (running) return
        RequestManager.getInstance(this).createZfbPayOrder(RequestManagerFailKT({ alipayResult.value = it }))
    }

    /** Draws for the paid order. A refused draw reloads the grid's state from the server. */
    fun fetchLottery() {
        if (running) return
        // Set before the request, so a second call while it is in flight returns.
        running = true
        RequestManager.getInstance(this).requestZfbLottery(RequestManagerFailKT({ result ->
            lotteryStarted.value = result
            runLight(result)
        }, {
            // A refused draw clears the flag. The reloaded state goes to lotteryInfoUpdated, not
            // lotteryInfo.
            running = false
            RequestManager.getInstance(this).getZfbLotteryInfo("0", "1", RequestManagerFailKT({ lotteryInfoUpdated.value = it }))
        }))
    }

    /**
     * The light goes twice round the grid's ring and on to the prize's cell, a step every
     * [STEP_MS]; then the prize can be withdrawn.
     */
    private fun runLight(result: ZfbLotteryResultBean) {
        // The cells are taken once. With no list the light still ticks and the end is still
        // posted, but no cell lights.
        val cells = lotteryInfo.value?.list.orEmpty()
        // A position not on the ring gives -1, which becomes index 0.
        val target = RING.indexOf(result.position).coerceAtLeast(0)
        // Drawn cell 7 (ring index 5): 16 + 5 = 21, so ticks 0 to 21 are posted and the last runs
        // at 2100 ms.
        val steps = RING.size * 2 + target
        // All ticks are posted up front; only removeCallbacksAndMessages(null) can drop them,
        // since the runnables are anonymous.
        for (step in 0..steps) {
            handler.postDelayed({
                cells.forEachIndexed { i, cell -> cell.isSelected = i == RING[step % RING.size] }
                adapterRefresh.value = step
                if (step == steps) {
                    running = false
                    autoLotteryState.value = true
                    // The withdraw is offered only when the result carries tixian_gui_ze.
                    withdrawAvailable.value = result.tixian_gui_ze != null
                }
            }, STEP_MS * step)
        }
    }

    /** Withdraws the prize; [type] 1 lets the user pick the pay type when the view model asks for it. */
    fun withdraw(activity: Activity, txInfo: WithdrawInfoBean, type: Int) {
        attachActivity(activity)
        if (type == 1) verifyAndWithdrawBySelectType(txInfo) else verifyAndWithdraw(txInfo)
    }

    private fun requestDailyTask() {
        RequestManager.getInstance(this).getDailyTaskInfo(RequestManagerFailKT({ dailyTaskResult.value = it }))
    }

    /** Stops the light and the requests under way. */
    fun cancelRequest() {
        // Drops every tick still posted.
        handler.removeCallbacksAndMessages(null)
        running = false
        // Cancels coroutines in viewModelScope but keeps the scope, so later requests still run.
        viewModelScope.coroutineContext.cancelChildren()
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }

    private companion object {
        /** The grid's outer cells in clockwise order; the middle one (4) holds no prize. */
        val RING = listOf(0, 1, 2, 5, 8, 7, 6, 3)
        const val STEP_MS = 100L
    }
}
