package com.garrilix.common.bean.reward

/**
 * A red packet: [did] names the one offered, [money] what it gives in yuan; once claimed,
 * [user_money] is the balance after it and [title] what the result page says.
 */
class RedRewardResultBean {
    var did: String? = null
    var money: String? = null
    /**
     * These two stay null until the packet is claimed.
     */
    var user_money: String? = null
    var title: String? = null
}
