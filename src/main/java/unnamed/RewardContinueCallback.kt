package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.ContinueEvent
import org.greenrobot.eventbus.EventBus

/**
 * Plays a request's rewarded video through: once it closes with its reward verified, a
 * ContinueEvent(key, type) tells the page that asked for it to go on. Each event also reaches the
 * request's own listener.
 */
class RewardContinueCallback(private val request: AdRequest) : BestInterFullRewardAdPresenter.RewardAdCallback {

    /**
     * Set only by onRewardVerify; a close without it posts no ContinueEvent.
     */
    private var rewarded = false

    override fun onAdShow() {
        request.listener?.onAdShow()
    }

    override fun onRewardVerify() {
        rewarded = true
        request.listener?.onRewardVerify()
    }

    override fun onAdClose() {
        // The listener hears the close before the event goes out.
        request.listener?.onAdClose()
        if (rewarded) EventBus.getDefault().post(ContinueEvent(request.key, request.type))
    }

    override fun onError(msg: String?) {
        request.listener?.onError(msg)
    }
}
