package com.garrilix.common.bean

/** The data of an RTA payout (Withdraw/loginRtaTx, Withdraw/rtaTx): the amount paid, in yuan. */
class TargetWithdrawResultBean {
    /**
     * Yuan, as text; null when the answer omits the amount.
     */
    var money: String? = null
}
