package unnamed

import android.app.Activity
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter

/**
 * One rewarded-video request: its ad [type] (also the scene type it is shown under), the reward
 * position [key] the page waits for, and an optional listener told every ad event.
 */
class AdRequest(@Suppress("UNUSED_PARAMETER") activity: Activity, val type: Int) {

    /**
     * 0 until setParams gives the reward position; only setParams can change it.
     */
    var key = 0
        private set

    /**
     * null unless setListener gives one.
     */
    var listener: BestInterFullRewardAdPresenter.RewardAdCallback? = null
        private set

    /** [taskId] and [did] would name a task-bound reward; they are not used. */
    fun setParams(key: Int, @Suppress("UNUSED_PARAMETER") taskId: String?, @Suppress("UNUSED_PARAMETER") did: String?): AdRequest =
        apply { this.key = key }

    fun setListener(listener: BestInterFullRewardAdPresenter.RewardAdCallback?): AdRequest = apply {
        this.listener = listener
    }

    /** The scene type the presenter shows the video under. */
    fun build(): String = type.toString()
}
