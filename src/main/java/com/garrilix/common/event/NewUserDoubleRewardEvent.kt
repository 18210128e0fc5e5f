package com.garrilix.common.event

/** The new-user double red packet was claimed ([success]): the page plays [gold]'s animation. */
class NewUserDoubleRewardEvent(val success: Boolean, val gold: String, val source: GoldSource)
