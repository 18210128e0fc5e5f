package com.garrilix.common.bean.walk

/** The user's gold changed (stored under KEY_USER_GOLD); pages showing it read it again. */
class GoldUpdateEvent
