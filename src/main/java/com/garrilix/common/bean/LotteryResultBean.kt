package com.garrilix.common.bean

/**
 * The data of Lottery/jggDraw and Lottery/jggVideo: the cell the light stops on (position), the
 * prize (type as in [LotteryData]; gold for a gold prize, with its did for the double video;
 * tixian_gui_ze for cash) and the draws left.
 */
class LotteryResultBean {
    var position: Int = 0
    /**
     * Nullable, so a missing prize type is null rather than the middle cell's 0.
     */
    var type: Int? = null
    var gold: Int? = null
    var did: String? = null
    var tixian_gui_ze: WithdrawInfoData? = null
    /**
     * The same counts as LotteryBean's, brought back by each draw.
     */
    var cxjdj_num: Int? = null
    var lingqu_ad_num: Int? = null
    var lingqu_ad_type: Int? = null
}
