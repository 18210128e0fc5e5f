package com.garrilix.common.bean.walk

/** The new-user double red packet: the gold it gives. */
class RedPacketBean {
    /**
     * The gold is kept as text, not as a number.
     */
    var hongbao_gold: String? = null
}
