package com.garrilix.common.event

/** Where a sign-in was started from; the WeChat answer comes back tagged with it. */
object LoginPositions {
    const val WECHAT = 1

    /** WithdrawHelper's WeChat bind for a withdraw. */
    const val BIND_WX = 2

    /** SignInHelper's rewarded video before the sign-in withdraw. */
    const val REWARD_POSITION = 3

    /** SignInHelper's SMS phone verification. */
    const val PHONE_VERIFY = 4

    /** WithdrawHelper's SMS phone verification. */
    const val VERIFY_PHONE = 5
}
