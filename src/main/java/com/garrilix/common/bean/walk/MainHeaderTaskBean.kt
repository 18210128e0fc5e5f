package com.garrilix.common.bean.walk

import com.google.gson.annotations.SerializedName

/**
 * One task slot of the home header, as the server sends it: its [position] (1..4), [type], [name],
 * the uses left today ([remain_num]) and the seconds it still cools down ([times]). A "random" slot
 * is a random cash withdraw of [money]; the flags say which checks it still needs before it pays.
 */
class MainHeaderTaskBean {
    var type: String? = null
    var position: Int = 0
    var name: String? = null
    var task_id: String = ""
    var remain_num: Int = 0
    /**
     * A value of 0 means the slot has no cooldown left.
     */
    var times: Int = 0
    var money: String = ""
    var withdraw_id: Int = 0
    /**
     * The answer's key is is_bind_zfb, and the annotation keeps that key while the property is
     * named isBind_zfb.
     */
    @SerializedName("is_bind_zfb")
    var isBind_zfb: Boolean = false
    var is_verify_phone: Boolean = false
    var is_verify_captcha: Boolean = false
    var captcha_id: String? = null
    var verify_mode: String? = null
}
