package com.garrilix.common.bean

/**
 * The answer of a sign-in step: the day's money, and after the withdraw step the payout's tips
 * under the names WithdrawResult reads.
 */
class NewSignInResultBean {
    /**
     * Any field a step's answer leaves out stays null.
     */
    var money: String? = null
    var type: String? = null
    var payType: Int? = null
    var withdraw_tips1: String? = null
    var withdraw_tips2: String? = null
}
