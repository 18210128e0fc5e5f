package com.garrilix.common.bean

/** The data of AliPay/createOrder: the order string for the Alipay cashier and the order's number. */
class ZfbPayOrderBean {
    /**
     * Null when the answer omits it, leaving nothing to pay with.
     */
    var payInfo: String? = null
    var out_trade_no: String? = null
}
