package com.garrilix.common.event

/** Posted when a rewarded video's reward is verified; poi is the scene position it was shown for. */
class WatchVideoEvent(val poi: Int?)
