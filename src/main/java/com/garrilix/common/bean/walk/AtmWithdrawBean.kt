package com.garrilix.common.bean.walk

import com.common.withdraw.tixian.WithdrawInfoBean

/** The data of Withdraw/txym: the balance in yuan and the withdraws the withdraw page offers. */
class AtmWithdrawBean {
    /**
     * These are non-null defaults, yet Gson can still store null here if the answer sends an
     * explicit null.
     */
    var money: String = "0"
    var tx_list: List<WithdrawInfoBean> = emptyList()
}
