package unnamed

import android.app.Activity

/**
 * One rewarded-video request: its reward type, scene and task, and the callback told the outcome.
 */
class RewardVideoLoader(activity: Activity, private val type: Int) {

    /** The scene position the video is shown for. */
    var position = 0
        private set
    private var taskId: String? = null
    private var did: String? = null

    var callback: RewardVideoCallback? = null
        private set

    /** The reward type is also the scene type the ad is shown under. */
    val moduleType: String
        get() = type.toString()

    /**
     * Call this before showing the video; position stays 0 until then.
     */
    fun setParams(position: Int, taskId: String?, did: String?) {
        this.position = position
        this.taskId = taskId
        this.did = did
    }

    /**
     * With a null callback, the outcome goes unreported.
     */
    fun setCallback(callback: RewardVideoCallback?) {
        this.callback = callback
    }
}
