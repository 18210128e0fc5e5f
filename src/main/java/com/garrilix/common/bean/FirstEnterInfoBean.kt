package com.garrilix.common.bean

/**
 * The rain home's first entry: [bmNum] 2 once the user has signed up for the rain, the button and
 * bottom texts, the user's avatar and name, and [cur_type] the withdraw channel chosen (0 none,
 * 1 WeChat, 2 Alipay).
 */
data class FirstEnterInfoBean(
    val bmNum: Int? = null,
    val btn_text: String? = null,
    val bottom_text: String? = null,
    val userPic: String? = null,
    val userName: String? = null,
    val cur_type: Int = 0,
)
