package com.garrilix.common.event

/**
 * Posted when an ad the page waited on was skipped, so the page goes on without its reward; [type]
 * is the position that asked for the ad (LoginPositions.AD_SKIP: the rain home's continue button).
 */
class AdSkipEvent(val type: Int = 0)
