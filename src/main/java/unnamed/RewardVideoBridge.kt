package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter

/**
 * Passes a rewarded video's outcome to the loader's callback: a verified reward becomes onReward,
 * an error onError. No gold is granted here, so the bean and description are null.
 */
class RewardVideoBridge(private val loader: RewardVideoLoader) : BestInterFullRewardAdPresenter.RewardAdCallback {

    override fun onAdShow() {
    }

    override fun onRewardVerify() {
        loader.callback?.onReward(null, null)
    }

    override fun onAdClose() {
    }

    override fun onError(msg: String?) {
        loader.callback?.onError(msg)
    }
}
