package com.garrilix.common.event

/** Where a sign-in was started from; the WeChat answer comes back tagged with it. */
object LoginPositions {
    const val WECHAT = 1
}
