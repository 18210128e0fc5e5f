package com.garrilix.common.bean.walk

/** Asks the home screen to reload what the user's state shows ([update]); [from] says who asked. */
class AppUpdateEvent(val update: Boolean, val from: String)
