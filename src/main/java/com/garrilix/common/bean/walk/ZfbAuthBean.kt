package com.garrilix.common.bean.walk

/** The data of AliPay/authStr: the auth info string the app hands to the Alipay SDK to start its login. */
class ZfbAuthBean {
    /**
     * This is null when the answer carries no authStr.
     */
    var authStr: String? = null
}
