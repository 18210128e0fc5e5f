package com.garrilix.common.bean.qcjb

/** The answer of AliPay/authStr; its data is a [Result]. */
class AlipayAuthBean {
    /** The signed string the Alipay SDK's authorisation is started with. */
    class Result {
        /**
         * Null when the answer omits it; the authorisation cannot start without it.
         */
        var auth_str: String? = null
    }
}
