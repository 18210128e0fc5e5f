package com.garrilix.common.bean

/**
 * The data of Lottery/jggInfo: the nine cells, the draws left today (cxjdj_num), the draws a
 * video adds (lingqu_ad_num) and how the start button offers it when none are left (lingqu_ad_type:
 * 1 or 2 a video, 0 none), and the latest prizes for the marquee (lunbo).
 */
class LotteryBean {
    /**
     * All nullable: a field the answer leaves out is null, not 0.
     */
    var cxjdj_num: Int? = null
    var lingqu_ad_num: Int? = null
    var lingqu_ad_type: Int? = null
    var list: List<LotteryData>? = null
    var lunbo: List<Lunbo>? = null

    /**
     * One marquee line, shown as sent.
     */
    class Lunbo {
        var text: String? = null
    }
}
