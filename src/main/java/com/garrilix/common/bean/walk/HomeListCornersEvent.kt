package com.garrilix.common.bean.walk

/** Whether the rounded corners above the home task list are hidden (no app flipper above it). */
class HomeListCornersEvent(val hide: Boolean)
