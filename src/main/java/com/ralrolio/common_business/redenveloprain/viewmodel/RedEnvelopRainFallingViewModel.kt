package com.ralrolio.common_business.redenveloprain.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.RedFallInfoBean
import com.garrilix.common.bean.RedFallUpdateBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayAuthHelper
import unnamed.YiDunAuthHelper
import java.util.Random

/**
 * The rain game: the round's config, its timer, the gold tapped ([consumeCount]) sent at the end,
 * the result numbers, and the withdraw the round leads to (through [RedWithdrawBaseViewModel]).
 */
class RedEnvelopRainFallingViewModel : RedWithdrawBaseViewModel() {

    /**
     * Overrides the base view model's request code for this page's flow.
     */
    override val requestCode = 1003

    val fallInfoLiveData = MutableLiveData<RedFallInfoBean>()
    /** Set once the round's gold is in; the page then asks for the result or withdraws. */
    val consumeSubmittedLiveData = MutableLiveData<Boolean>()
    val dailyTaskLiveData = MutableLiveData<DailyTaskResultBean.Result>()
    val updateInfoLiveData = MutableLiveData<RedFallUpdateBean>()
    private val countDown = MutableLiveData<Long?>()
    /** Seconds left in the round, then -1 when it is over. */
    val countDownLiveData: LiveData<Long?> = countDown
    val navigateLiveData = MutableLiveData<Int>()
    val finishLiveData = MutableLiveData<Boolean>()

    val withdrawInfoLiveData = MutableLiveData<RedFallInfoBean.TxInfo>()
    /** True once [withdrawInfoLiveData] holds the withdraw to use instead of the round's txInfo. */
    val switchLiveData = MutableLiveData<Boolean>()
    val payResultLiveData = MutableLiveData<Boolean>()
    /** 200 when the Alipay bind went through, 0 when it failed. */
    val alipayBindLiveData = MutableLiveData<Int>()
    val phoneVerifyLiveData = MutableLiveData<Boolean>()

    /** The gold tapped in this round. */
    var consumeCount = 0
    var countDownTimer: CountDownTimer? = null
    var random: Random? = Random()

    private var activity: Activity? = null

    /** Prepares the one-click phone check for [activity]. */
    fun initPayAuth(activity: Activity) {
        // Kept so bindAlipay has an activity to start from. onCleared drops it so the page is not
        // held past its life.
        this.activity = activity
        YiDunAuthHelper.getInstance().initAuth(activity) {}
    }

    /** Loads the round's config; the page starts the rain when it comes. */
    fun refreshTask() {
        RequestManager.getInstance(this).getRedFallInfo(listener { fallInfoLiveData.value = it })
    }

    /** Runs the round's timer: a tick each second, then -1. */
    fun startRain() {
        // Cancels any running timer first, so a second start does not leave two timers writing
        // into countDown.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(RAIN_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so the first tick shows 10 rather than 9. For example, 9,999 ms left
                // gives (9999 + 999) / 1000 = 10, and 1 ms left still shows 1.
                countDown.value = (millisUntilFinished + 999) / 1000
            }

            override fun onFinish() {
                // The end is -1, not 0. Rounded-up ticks are never 0, so the page can tell the end
                // from a last tick.
                countDown.value = -1L
            }
        }.start()
    }

    /** Sends the round's gold; the round uses up one chance. */
    fun submitConsume() {
        // Stops the timer before sending, so neither a tick nor the -1 end arrives after the gold
        // is in.
        countDownTimer?.cancel()
        // consumeSubmittedLiveData is set only on success. A failure only toasts, and the page
        // hears nothing more.
        RequestManager.getInstance(this).submitRedFall(consumeCount, listener { consumeSubmittedLiveData.value = true })
    }

    /** Asks for the result numbers after the round ([count]: the guide round's gold, else 0). */
    fun requestRedFall(count: Int) {
        RequestManager.getInstance(this).getRedFallResult(count, listener { updateInfoLiveData.value = it })
    }

    /** Reloads the daily task progress. */
    fun refreshData() {
        RequestManager.getInstance(this).getDailyTaskInfo(listener { dailyTaskLiveData.value = it })
    }

    /** Asks the server for the withdraw of the money won so far; the page then withdraws it. */
    fun getMoneyFromServer(activity: Activity, position: Int) {
        RequestManager.getInstance(this).getRedFallWithdrawInfo(listener { withdrawInfoLiveData.value = it })
    }

    /** Ends the rain: the page closes. */
    fun finishRedFall() {
        // The timer stops before the page is told to close, so no tick lands on a closing page.
        clear()
        finishLiveData.value = true
    }

    /** Binds Alipay again after a payout it could not make. */
    fun bindAlipay() {
        // Without an activity from initPayAuth, nothing happens and alipayBindLiveData is not set.
        val act = activity ?: return
        AlipayAuthHelper(act, this).bindZfb()
    }

    /** Binds WeChat for the withdraw. */
    fun startBind(position: Int) {
        wechatHelper?.bindWechat(position.toString())
    }

    /** WeChat's code for the withdraw's bind ([startBind] at RED_FALL_BIND) goes to the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBindWxEvent(event: BindWXEvent?) {
        val code = event?.code
        // Bind events from other positions on the bus are passed over, and so are empty codes.
        if (!code.isNullOrEmpty() && event.position == LoginPositions.RED_FALL_BIND.toString()) {
            wechatHelper?.onCodeReceived(code)
        }
    }

    /** The SMS check that [openMessageAuth] started went through. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        // The position must be this class's simple name, so checks started by other pages are
        // ignored.
        if (event?.isSuccess == true && event.position == javaClass.simpleName) phoneVerifyLiveData.value = true
    }

    /** The one-click phone check went through. */
    override fun onCodeSuccess() {
        super.onCodeSuccess()
        phoneVerifyLiveData.value = true
    }

    override fun onBindAlipaySuccess() {
        alipayBindLiveData.value = 200
    }

    override fun onBindAlipayFailed(msg: String?) {
        alipayBindLiveData.value = 0
    }

    /** Stops the timer. */
    fun clear() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCleared() {
        clear()
        // Drops the page so the view model does not keep it alive.
        activity = null
        super.onCleared()
    }

    /**
     * Every request here shares one failure path: the server's message is toasted and no LiveData
     * changes.
     */
    private fun <T> listener(onData: (T) -> Unit) = object : RequestManager.ResultListener<T> {
        override fun onSuccess(data: T, code: Int, msg: String?) = onData(data)

        override fun onFailed(success: Boolean, code: Int, msg: String?) {
            ToastHelper.showToast(msg)
        }
    }

    companion object {
        /** How long a round rains. */
        const val RAIN_SECONDS = 10
    }
}
