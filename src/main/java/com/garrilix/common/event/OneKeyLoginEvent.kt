package com.garrilix.common.event

/** The answer of the one-key login reward request: [success], else [errMsg]. */
class OneKeyLoginEvent(val success: Boolean) {
    /**
     * Starts empty and is set after construction; empty means no message was set.
     */
    var errMsg: String = ""
}
