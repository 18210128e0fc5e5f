package com.garrilix.common.bean

/** Gold granted by a reward, and the user's gold total after it. */
class GoldBean {
    var type: Int = 0
    var gold: Int = 0
    var user_gold: Int = 0
}
