/*
 * Drives a red-envelope rain screen: it fetches entry and envelope info through RequestManager,
 * saves parts of each reply in SpUtils, and publishes the results through LiveData fields that the
 * screen observes. Two CountDownTimers feed formatted countdown strings, and each starts fresh
 * requests when it finishes. EventBus events, handled on the main thread, set flags or start
 * requests such as the group switch or the ad-count update. The instance registers with EventBus
 * when it is built and stays registered until releaseResources, which also cancels both timers.
 * requestRedInfo reads the withdraw type that requestRedFirstEnter stores, so that call should
 * come first.
 */
package com.ralrolio.common_business.redenveloprain.viewmodel

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.FirstEnterInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.CloseRedEnvelopEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.event.RedUpdateEvent
import com.garrilix.common.event.ShowCpEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.SuccessObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DateUtils
import unnamed.AdRequest
import unnamed.JsonUtils
import unnamed.RewardContinueCallback
import unnamed.SpUtils
import unnamed.ThreadHelper

class RedEnvelopRainViewModel : RedWithdrawBaseViewModel() {
    private var firstEnterInfo = MutableLiveData<FirstEnterInfoBean>()

    init {
        // The isRegistered check keeps a second register call from running for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun getFirstEnterInfo() = firstEnterInfo

    private var redInfo = MutableLiveData<RedInfoBean>()
    private var withdrawInfo = MutableLiveData<RedWithdrawInfoBean>()
    private var rainCountText = MutableLiveData<String>()
    private var coolDownText = MutableLiveData<String>()
    private var taskRewardDone = MutableLiveData<Boolean>()
    private var continueVisible = MutableLiveData<Boolean>()
    private var cpShown = MutableLiveData<Boolean>()
    private var signBackShown = MutableLiveData<Boolean>()
    private val switchGroupResult = MutableLiveData<Boolean>()
    /**
     * Each start method cancels the previous timer before building a new one, so this instance
     * runs at most one timer of each kind at a time.
     */
    private var rainTimer: CountDownTimer? = null
    private var coolTimer: CountDownTimer? = null
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    /**
     * The task id used when a CONTINUE_AD event arrives; it is set only through setPendingTaskId.
     */
    private var pendingTaskId: String? = null
    override val requestCode = 1002

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        // Only events whose position equals this class's simple name are handled, so verification
        // events for other positions are ignored; extraData is set after a 300 ms delay.
        if (event != null && TextUtils.equals(
                RedEnvelopRainViewModel::class.java.simpleName, event.position
            )
        ) {
            ThreadHelper.postDelayed({
                extraData.value = ""
            }, 300)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBindWxEvent(event: BindWXEvent?) {
        // The code is forwarded only while a wechatHelper exists, the code is non-empty and the
        // position matches WX_BIND; any other event is dropped.
        if (wechatHelper != null) {
            if (!TextUtils.isEmpty(event?.code) && TextUtils.equals(
                    event?.position, LoginPositions.WX_BIND.toString()
                )
            ) {
                wechatHelper?.onCodeReceived(event?.code!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        // A null event matches neither branch and does nothing.
        when (event?.code) {
            LoginPositions.CONTINUE_AD -> {
                // Needs a non-null id from setPendingTaskId before this event arrives; a
                // successful update then refreshes red info with updateType 0.
                requestRedAdCountUpdate(pendingTaskId!!)
            }

            LoginPositions.CONTINUE_VISIBLE -> {
                continueVisible.value = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(event: AdSkipEvent?) {
        when (event?.type) {
            LoginPositions.AD_SKIP -> {
                continueVisible.value = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedUpdateEvent(event: RedUpdateEvent?) {
        Log.e("rain-fall", "收到关闭界面事件..")
        // A null event is treated like an open one and switches group; only an event with isOpen
        // false refreshes red info.
        if (event == null || event.isOpen) {
            requestSwitchEnvelopeGroup()
        } else {
            requestRedInfo(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCpEvent(event: ShowCpEvent?) {
        cpShown.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedSignBackEvent(event: CloseRedEnvelopEvent?) {
        signBackShown.value = true
    }

    fun requestRedFirstEnter() {
        // Each reply is saved to SpUtils before it is posted. is_first_sign is true only when
        // bmNum is exactly 2, and cur_type is saved as red_sign_withdraw_type for requestRedInfo
        // to read.
        RequestManager.getInstance(this).requestFirstEnter(SuccessObserver { result ->
            SpUtils.putBoolean("is_first_sign", result?.bmNum == 2)
            SpUtils.putString("opened_btn_text", result?.btn_text ?: "")
            SpUtils.putString("opened_bottom_text", result?.bottom_text ?: "")
            SpUtils.putString("bind_avatar", result?.userPic!!)
            SpUtils.putString("bind_user_name", result?.userName!!)
            SpUtils.putInt("red_sign_withdraw_type", result!!.cur_type)
            this.firstEnterInfo.value = result
        })
    }

    fun startRainTimer(seconds: Long) {
        rainTimer?.cancel()
        // Runs for seconds*1000 ms and ticks each second; millisUntilFinished/1000 truncates, so
        // 89,990 ms left shows 89.
        rainTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                rainCountText.value = DateUtils.formatSeconds(millisUntilFinished / 1000)
            }

            // When the rain ends, first-enter data and red info are both requested again, with the
            // red info posted as updateType 0.
            override fun onFinish() {
                rainTimer?.cancel()
                requestRedFirstEnter()
                requestRedInfo(0)
            }
        }
        rainTimer?.start()
    }

    fun startCoolCountdown(seconds: Long) {
        coolTimer?.cancel()
        coolTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The format is chosen on every tick from the current redInfo, so a refresh during
                // the countdown can switch it. is_cool 1 uses formatSeconds; any other value,
                // including no info yet, uses mm:ss.
                if (redInfo.value?.is_cool == 1) {
                    coolDownText.value = DateUtils.formatSeconds(millisUntilFinished / 1000) + "后可玩"
                } else {
                    coolDownText.value =
                        DateUtils.formatMillis(millisUntilFinished, "mm:ss") + "后再来"
                }
            }

            override fun onFinish() {
                coolTimer?.cancel()
                // is_cool of 1, null or any other nonzero value requests a refresh; only is_cool 0
                // posts the -1 marker to coolDownText.
                if (redInfo.value?.is_cool != 0) {
                    requestRedInfo(0)
                } else {
                    coolDownText.value = "-1"
                }
            }
        }
        coolTimer?.start()
    }

    fun showInterFullAd(activity: Activity, adCode: Int) {
        // Unlike showRewardAd, this builds a new presenter on every call.
        InterFullSinglePresenter.create(activity).showAd(adCode, activity)
    }

    fun showRewardAd(activity: Activity, adCode: Int) {
        // The presenter is created on the first call and reused afterwards; later activities reach
        // only showAd and the request.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.create(activity)
        }
        val request = AdRequest(activity, 5000)
        request.setParams(adCode, "", "")
        request.setListener(null)
        adPresenter?.showAd(activity, request.build(), RewardContinueCallback(request))
    }

    fun requestRedInfo(updateType: Int) {
        RequestManager.getInstance(this).requestRedInfo(SuccessObserver { result ->
            val withdrawType = SpUtils.getInt("red_sign_withdraw_type", 0)
            SpUtils.putInt("red_fall_time", result?.red_fall_time!!)
            SpUtils.putString("ke_fu_url", result?.kefu_url!!)
            SpUtils.putInt("red_ad_switch", result?.red_ad_switch ?: 0)
            // For types 1 and 2 the reply's user_name and user_pic are overwritten with the _wx or
            // _zfb variants before posting, so observers read one pair of fields whatever the
            // type. Any other value leaves the reply and the stored avatar unchanged.
            when (withdrawType) {
                0 -> {
                    //未选择
                    Log.e("ralrolio", "未选择")
                    SpUtils.putString("bind_avatar", result?.user_pic!!)
                    SpUtils.putString("bind_user_name", result?.user_name!!)
                }

                1 -> {
                    //微信
                    Log.e("ralrolio", "选择微信")
                    result?.user_name = result?.user_name_wx
                    result?.user_pic = result?.user_pic_wx
                    SpUtils.putString("bind_avatar", result?.user_pic_wx!!)
                    SpUtils.putString("bind_user_name", result?.user_name_wx!!)
                }

                2 -> {
                    //支付宝
                    Log.e("ralrolio", "选择支付宝")
                    result?.user_name = result?.user_name_zfb
                    result?.user_pic = result?.user_pic_zfb
                    SpUtils.putString("bind_avatar", result?.user_pic_zfb!!)
                    SpUtils.putString("bind_user_name", result?.user_name_zfb!!)
                }
            }
            // updateType is written onto the reply so observers can tell which request path
            // produced it; every call in this class passes 0.
            result!!.updateType = updateType
            this.redInfo.value = result
        })
    }

    fun requestRedWithdrawInfo() {
        RequestManager.getInstance(this).requestRedWithdrawInfo(SuccessObserver { result ->
            withdrawInfo.value = result
            Log.e("ralrolio", "获取提现信息:" + JsonUtils.toJson(result))
        })
    }

    fun requestSwitchEnvelopeGroup() {
        // The first callback posts true and the second posts false, so switchGroupResult gets a
        // value whichever callback RequestManagerFailKT invokes.
        RequestManager.getInstance(this).reportSwitchEnvelopeGroup(RequestManagerFailKT({ it ->
            switchGroupResult.value = true
        }, { it ->
            switchGroupResult.value = false
        }))
    }

    fun requestRedAdCountUpdate(taskId: String) {
        // The reply is not used; success leads to requestRedInfo(0) so the screen gets fresh red
        // info.
        RequestManager.getInstance(this).requestRedAdCountUpdate(taskId, SuccessObserver { result ->
            requestRedInfo(0)
        })
    }

    fun requestTaskReward(taskId: String) {
        // Posts true to taskRewardDone when the reply arrives; the reply itself is not read.
        RequestManager.getInstance(this).requestTaskReward(taskId, SuccessObserver { result ->
            taskRewardDone.value = true
        })
    }

    fun requestTaskStart(taskId: String) {
        // The reply is ignored, and nothing in this class reacts to a task start.
        RequestManager.getInstance(this).startTask(taskId, SuccessObserver<RedInfoBean> { result ->

        })
    }

    /**
     * The getters return the MutableLiveData objects themselves, so callers can both observe and
     * set values.
     */
    fun getRedInfo(): MutableLiveData<RedInfoBean> = redInfo

    fun getWithdrawInfo(): MutableLiveData<RedWithdrawInfoBean> = withdrawInfo

    /**
     * Null until the matching start method has run once.
     */
    fun getCoolTimer(): CountDownTimer? = coolTimer

    fun getRainTimer(): CountDownTimer? = rainTimer

    fun getRainCountText(): MutableLiveData<String> = rainCountText

    fun getTaskRewardDone(): MutableLiveData<Boolean> = taskRewardDone

    fun getSwitchGroupResult(): MutableLiveData<Boolean> = switchGroupResult

    fun getCoolDownText(): MutableLiveData<String> = coolDownText

    fun getContinueVisible(): MutableLiveData<Boolean> = continueVisible

    fun getCpShown(): MutableLiveData<Boolean> = cpShown

    fun getSignBackShown(): MutableLiveData<Boolean> = signBackShown

    fun setPendingTaskId(taskId: String?) {
        pendingTaskId = taskId
    }

    /**
     * Cancels both timers and unregisters from EventBus; after this call no further events reach
     * this instance.
     */
    fun releaseResources() {
        rainTimer?.cancel()
        coolTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }
}
