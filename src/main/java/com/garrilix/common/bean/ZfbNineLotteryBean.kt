package com.garrilix.common.bean

/**
 * The data of Lottery/zfbInfo: the grid, the latest draws (czList), whether a paid order waits for
 * its draw (pay_status 1) or a payment is needed first (0) with its label zf_text, the pay badge
 * btn_jb_text, the rules as HTML and whether this round is the user's last one.
 */
class ZfbNineLotteryBean {
    var list: List<ZfbLotteryData>? = null
    var czList: List<String>? = null
    /**
     * Defaults to 0 when omitted, so a missing status asks for a payment first.
     */
    var pay_status: Int = 0
    var btn_jb_text: String? = null
    var guize_text: String? = null
    var zf_text: String? = null
    var is_last_one: Boolean? = null
}
