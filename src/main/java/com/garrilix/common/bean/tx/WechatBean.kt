package com.garrilix.common.bean.tx

/** The WeChat user a bound account belongs to. */
class WechatBean {
    var nickname: String? = null
}
