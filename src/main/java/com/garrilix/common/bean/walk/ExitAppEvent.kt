package com.garrilix.common.bean.walk

/** Posted when the user chooses to leave the app; isExit says the app should close. */
class ExitAppEvent(val isExit: Boolean)
