package com.garrilix.common.bean

/**
 * The rain home's state: [red_fall_time] seconds until the next rain, the customer-service URL,
 * [red_ad_switch] 1 when the continue button plays an ad, the user's name and avatar (plain,
 * WeChat's and Alipay's), [is_cool] 1 while a cool-down runs. [updateType] says which refresh
 * fetched it.
 */
data class RedInfoBean(
    val red_fall_time: Int? = null,
    val kefu_url: String? = null,
    val red_ad_switch: Int? = null,
    var user_pic: String? = null,
    var user_name: String? = null,
    val user_name_wx: String? = null,
    val user_pic_wx: String? = null,
    val user_name_zfb: String? = null,
    val user_pic_zfb: String? = null,
    val is_cool: Int? = null,
    var updateType: Int = 0,
)
