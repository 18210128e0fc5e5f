package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.event.WatchVideoEvent
import com.garrilix.common.event.WithdrawEvent
import org.greenrobot.eventbus.EventBus

/**
 * Passes a rewarded video's outcome to the loader's callback: a verified reward becomes onReward,
 * an error onError. No gold is granted here, so the bean and description are null. A verified reward
 * is also posted as a WatchVideoEvent and, for a withdraw waiting on it, a WithdrawEvent for the loader's position,
 * and as a TaskDoneEvent for a page that grants its own reward for it.
 */
class RewardVideoBridge(private val loader: RewardVideoLoader) : BestInterFullRewardAdPresenter.RewardAdCallback {

    /**
     * Show and close need no action here; the outcome comes from verify or error.
     */
    override fun onAdShow() {
    }

    override fun onRewardVerify() {
        // The callback is told first, then the three events go out, all for the loader's position.
        loader.callback?.onReward(null, null)
        EventBus.getDefault().post(WatchVideoEvent(loader.position))
        EventBus.getDefault().post(WithdrawEvent(loader.position))
        EventBus.getDefault().post(TaskDoneEvent(loader.position))
    }

    override fun onAdClose() {
    }

    override fun onError(msg: String?) {
        // An error posts no events.
        loader.callback?.onError(msg)
    }
}
