package com.garrilix.common.bean

/** What a rewarded video is shown for: scene position, reward type, task and did. */
class RewardVideoParam {
    /**
     * Filled field by field; unset Ints are 0, unset strings null.
     */
    var position: Int = 0
    var type: Int = 0
    var taskId: String? = null
    var did: String? = null
}
