package com.garrilix.common.bean.walk

/** Asks the home screen to load the app config again and rebuild its tabs. */
class TabConfigEvent
