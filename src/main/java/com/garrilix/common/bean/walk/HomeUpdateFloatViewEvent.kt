package com.garrilix.common.bean.walk

/** Asks the home screen to refresh its floating views. */
class HomeUpdateFloatViewEvent
