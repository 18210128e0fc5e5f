package com.garrilix.common.event

/** A withdraw was paid out. */
class WithdrawSuccessEvent
