package com.garrilix.common.event

/** Posted when the rewarded video a withdraw waits for was watched; [position] is the withdraw's. */
class WithdrawEvent(val position: Int)
