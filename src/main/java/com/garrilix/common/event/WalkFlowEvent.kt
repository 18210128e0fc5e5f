package com.garrilix.common.event

/** The home popups are done: the page goes on with its walk guide ([show]); [fromGuide] when the home guide flow posted it. */
class WalkFlowEvent(val show: Boolean, val fromGuide: Boolean)
