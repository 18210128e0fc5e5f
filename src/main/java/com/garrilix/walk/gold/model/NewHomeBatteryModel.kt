package com.garrilix.walk.gold.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.home.presenter.HomeStepPresenter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GoldListener

/**
 * The charging reward: [requestChangeStatus] tells the server whether the phone charges (mode "1")
 * and puts its answer in HomeStepPresenter.chargeRewardLiveData; [requestReward] collects the gold
 * gathered there, which reaches [listener], and loads the state again.
 */
class NewHomeBatteryModel(private val listener: GoldListener) {

    /**
     * A view model of its own, used only as the owner that RequestManager ties these requests to.
     */
    private val owner = BaseViewModel()

    fun requestChangeStatus(mode: String) {
        RequestManager.getInstance(owner).changeChargeStatus(mode, object : RequestManager.ResultListener<ChargeRewardBean> {
            override fun onSuccess(data: ChargeRewardBean, code: Int, msg: String?) {
                HomeStepPresenter.chargeRewardLiveData.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
            }
        })
    }

    fun requestReward(mode: String, isRewardAll: String) {
        // The claim sends what the last status answer gathered; with no answer yet, it sends 0.
        val gathered = HomeStepPresenter.chargeRewardLiveData.value?.reward_gold ?: 0
        RequestManager.getInstance(owner).claimChargeReward(mode, isRewardAll, gathered, object : RequestManager.ResultListener<GoldBean> {
            override fun onSuccess(data: GoldBean, code: Int, msg: String?) {
                listener.onSuccess(data, msg ?: "")
                // The state is loaded again after a claim so the gathered gold comes from the
                // server afresh.
                requestChangeStatus(mode)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // With success false there was no server answer, so a fixed network message
                // replaces msg.
                listener.onError(if (success) msg ?: "" else "网络错误，请稍后重试")
            }
        })
    }
}
