package com.garrilix.common.event

/** Posted when the red-rain sign-in result is closed without starting the rain. */
class CloseRedEnvelopEvent
