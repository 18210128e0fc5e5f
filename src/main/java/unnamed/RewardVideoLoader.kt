package unnamed

import android.app.Activity

/**
 * One rewarded-video request: its reward type, scene and task, and the callback told the outcome.
 */
class RewardVideoLoader(activity: Activity, private val type: Int) {

    private var position = 0
    private var taskId: String? = null
    private var did: String? = null

    var callback: RewardVideoCallback? = null
        private set

    /** The reward type is also the scene type the ad is shown under. */
    val moduleType: String
        get() = type.toString()

    fun setParams(position: Int, taskId: String?, did: String?) {
        this.position = position
        this.taskId = taskId
        this.did = did
    }

    fun setCallback(callback: RewardVideoCallback) {
        this.callback = callback
    }
}
