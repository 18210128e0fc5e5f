package com.garrilix.walk.reward.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The gold red packet: the one offered ([requestRedReward]) and its claim after the video. */
class GoldRedViewModel : BaseViewModel() {

    private val rewardResult = MutableLiveData<RedRewardResultBean?>()

    /** The did of the red packet offered; null until the server named one. */
    private var did: String? = null

    /** The claimed red packet; set once per claim. */
    fun getRewardResult(): MutableLiveData<RedRewardResultBean?> = rewardResult

    /** Asks the server which red packet is offered now. */
    fun requestRedReward() {
        // Cleared first, so a claim made before the answer asks the server itself rather than
        // using an old did.
        did = null
        offered { did = it }
    }

    /** The video was watched: claims the red packet offered (asking which one first when not known yet). */
    fun claimAfterVideo() {
        val known = did
        // With no did known, the claim waits for a fresh offer.
        if (known != null) claim(known) else offered { claim(it) }
    }

    private fun offered(then: (String) -> Unit) {
        RequestManager.getInstance(this).getGoldRedPacket(object : RequestManager.ResultListener<RedRewardResultBean> {
            override fun onSuccess(data: RedRewardResultBean, code: Int, msg: String?) {
                // An answer without a did, or a failure, does nothing and shows no message.
                data.did?.let(then)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
            }
        })
    }

    private fun claim(offered: String) {
        RequestManager.getInstance(this).claimGoldRedPacket(offered, object : RequestManager.ResultListener<RedRewardResultBean> {
            override fun onSuccess(data: RedRewardResultBean, code: Int, msg: String?) {
                // Cleared after each claim, so the next claim asks for a new offer instead of
                // claiming this one again.
                did = null
                rewardResult.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
            }
        })
    }
}
