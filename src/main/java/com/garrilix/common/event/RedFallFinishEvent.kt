package com.garrilix.common.event

/** The rain page finished; [hasWithdrawn] is true when a withdraw went through in it. */
data class RedFallFinishEvent(val hasWithdrawn: Boolean)
