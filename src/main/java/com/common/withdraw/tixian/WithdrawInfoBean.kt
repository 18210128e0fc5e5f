package com.common.withdraw.tixian

import java.io.Serializable

/**
 * One withdraw as the server offers it (amount, id, pay type, prepay step) and the checks it
 * still needs: the bound accounts, captcha, phone, a video; tips are filled in from its result.
 */
class WithdrawInfoBean : Serializable {
    /**
     * Every field is a String, Int or Boolean, so the whole bean serializes; a new field must be
     * serializable too. money starts at "0" and is never null.
     */
    var money: String = "0"
    var user_money: String? = null // the amount shown to the user; the lottery pages copy money here
    var withdraw_id: String? = null
    var task_id: String? = null
    var type: String? = null
    var pay_type: Int = 0 // 1：微信，2：支付宝
    var prepay: Int = 0 // 1：预提现，2：预提现之后的正式提现
    var bind_wx: Boolean = false
    var bind_zfb: Boolean = false
    var is_verify_captcha: Boolean = false
    var is_verify_phone: Boolean = false
    var captcha_id: String? = null
    var verify_mode: String? = null
    var isBig: Boolean = false
    var bigVerifyContent: String? = null
    var isNeedWithdrawVideo: Boolean = false
    var tips: String = ""
    var answerTips: String = ""
}
