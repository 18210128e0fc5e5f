package com.garrilix.common.event

/**
 * Asks the home page to open a limited red packet: [show], its [name] (e.g. "limitSqhb", the lucky
 * red packet), its [type] ([TYPE_LIMIT]) and an [extra] value.
 */
class LimitRedEvent(val show: Boolean, val name: String, val type: Int, val extra: String) {
    companion object {
        /**
         * The only type value named here; [type] carries it for a limited packet.
         */
        const val TYPE_LIMIT = 1
    }
}
