package com.garrilix.common.bean

/** The rain's wallet: [money] the yuan it holds and [tx_money] what one withdraw of it pays. */
data class RedWithdrawInfoBean(
    val money: String? = null,
    val tx_money: String? = null,
)
