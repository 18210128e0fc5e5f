package com.garrilix.common.bean.walk

/** Whether the home page shows task rows, so the list's title shows. */
class HomeShowListTitleEvent(val show: Boolean)
