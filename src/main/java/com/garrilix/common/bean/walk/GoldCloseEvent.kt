package com.garrilix.common.bean.walk

/** Posted when a gold reward popup of [moduleType] closes; [gold] is what the user got when [isGetGold]. */
class GoldCloseEvent(val moduleType: String?, val isGetGold: Boolean, val gold: Int? = null)
