/*
 * Requests the red envelope rain sign result, publishes it through redSignInfo and saves its uGold
 * under "random_money" in SpUtils. It also shows a full-screen reward ad and turns EventBus events
 * into the adFinished flag. Events only arrive after registerEventBus has been called, and
 * onCleared unregisters. On the main thread, an AdSkipEvent sets the flag to false and a matching
 * ContinueEvent sets it to true, so observers can tell a skip from a finished ad.
 */
package com.garrilix.jxjb.redenveloprain.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.RedSignInfoBean
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.SuccessObserver
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.RewardContinueCallback
import unnamed.SpUtils

class RedEnvelopRainSignViewModel : BaseViewModel() {
    private val redSignInfo = MutableLiveData<RedSignInfoBean>()
    private val adFinished = MutableLiveData<Boolean>()
    /**
     * The first showInterstitialAd call creates this from its activity, and later calls reuse it,
     * even when they pass another activity.
     */
    private var presenter: BestInterFullRewardAdPresenter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSkipEvent(event: AdSkipEvent) {
        adFinished.value = false
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event : ContinueEvent?){
        // Only the RED_RAIN code (the key the interstitial was asked under) counts as a finished ad; a null event or any other code leaves
        // the value unchanged.
        if(event?.code == LoginPositions.RED_RAIN){
            adFinished.value = true
        }
    }

    fun getAdFinished() = adFinished

    fun getRedSignInfo() = redSignInfo

    fun requestRedEnvelopRainSign(signType: String) {
        RequestManager.getInstance(this).redEnvelopRainSign(signType, SuccessObserver {
            redSignInfo.value = it
            // When the bean or its uGold is null, the string "null" is stored.
            SpUtils.put("random_money",it?.uGold.toString())
        })
    }

    fun registerEventBus() {
        // The isRegistered check keeps repeated calls from registering this twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun showInterstitialAd(activity: Activity, adId: Int) {
        if (presenter == null) {
            presenter = BestInterFullRewardAdPresenter.create(activity)
        }
        val request = AdRequest(activity, 5000)
        request.setParams(adId, "", "")
        request.setListener(null)
        presenter?.showAd(activity, request.build(), RewardContinueCallback(request))
    }
}
