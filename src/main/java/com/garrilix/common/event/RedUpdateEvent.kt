package com.garrilix.common.event

/** Posted when a rain closes: [isOpen] true moves the user to the next group of envelopes, false only refreshes the rain home. */
class RedUpdateEvent(val isOpen: Boolean)
