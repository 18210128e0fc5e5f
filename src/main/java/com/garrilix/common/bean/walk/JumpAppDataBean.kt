package com.garrilix.common.bean.walk

/**
 * One app of the header's recommendation flipper: its package, download link and store id, on
 * which phone makers' stores it is listed, and what the flipper shows.
 */
class JumpAppDataBean {
    var pkg_name: String? = null
    var down_link: String? = null
    /**
     * This is null when missing, while logo defaults to empty text.
     */
    var yd_app_id: Int? = null
    var online_xiaomi: Boolean? = null
    var online_huawei: Boolean? = null
    var online_oppo: Boolean? = null
    var online_vivo: Boolean? = null
    var logo: String = ""
    var desc: String? = null
    var btn_text: String? = null
}
