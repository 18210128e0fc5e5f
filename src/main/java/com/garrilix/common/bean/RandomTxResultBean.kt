package com.garrilix.common.bean

/**
 * The data of Withdraw/randomTx: the random amount in yuan and the pay type (2 = Alipay). The
 * success popup reads it as a WithdrawResult, so the names match that bean's.
 */
class RandomTxResultBean {
    var money: String? = null
    /**
     * Null when the answer omits it, which is not 2.
     */
    var payType: Int? = null
}
