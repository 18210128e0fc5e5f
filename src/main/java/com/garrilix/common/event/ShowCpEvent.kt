package com.garrilix.common.event

/** Posted when the rain home should show its interstitial. */
class ShowCpEvent
