package com.garrilix.common.event

/** Asks the home page to run its RTA one-yuan payout; posted with no argument it does. */
class RtaDialogEvent(val show: Boolean? = true)
