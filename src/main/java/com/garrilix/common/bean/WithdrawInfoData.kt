package com.garrilix.common.bean

/**
 * The withdraw of a lottery prize as the server offers it. Its names are WithdrawInfoBean's,
 * which the page makes of it.
 */
class WithdrawInfoData {
    var money: String? = null
    var withdraw_id: String? = null
    var type: String? = null
    var pay_type: Int = 0
    /**
     * An Int here, while submitWithdraw takes prepay as text: "1" the pre-withdraw, "2" the real
     * one.
     */
    var prepay: Int = 0
    var bind_wx: Boolean = false
    var bind_zfb: Boolean = false
    var is_verify_captcha: Boolean = false
    var is_verify_phone: Boolean = false
    var captcha_id: String? = null
    var verify_mode: String? = null
}
