package com.garrilix.common.bean

/** Gold granted by a reward, the user's gold total after it, and the server's message. */
class GoldBean {
    var type: Int = 0
    var gold: Int = 0
    var user_gold: Int = 0
    var msg: String? = null
}
