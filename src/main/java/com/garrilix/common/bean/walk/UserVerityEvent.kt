package com.garrilix.common.bean.walk

/** Posted when the SMS page ends a phone verification started for [position]. */
class UserVerityEvent(val position: String?, val isSuccess: Boolean)
