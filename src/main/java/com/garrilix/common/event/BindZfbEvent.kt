package com.garrilix.common.event

/** Posted when an Alipay account is bound, for the [scene] that asked for the bind. */
class BindZfbEvent(val scene: BindZfbScene) {

    /** Where an Alipay bind was started from. */
    enum class BindZfbScene { COMMON_WITHDRAW, SIGN_IN_WITHDRAW }
}
