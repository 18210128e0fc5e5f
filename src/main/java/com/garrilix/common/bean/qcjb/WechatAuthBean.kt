package com.garrilix.common.bean.qcjb

import com.garrilix.common.bean.tx.WechatBean

/** The data of Users/bindwx: the WeChat user now bound to this device. */
class WechatAuthBean {
    /**
     * This is null when the answer carries no userinfo.
     */
    var userinfo: WechatBean? = null
}
