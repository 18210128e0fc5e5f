package com.garrilix.common.event

/** Where a gold reward came from. */
enum class GoldSource {
    /** The new-user double red packet. */
    NEWER_DOUBLE_RED
}
