package com.garrilix.common.bean

/**
 * A round's result: the gold of the round ([result_gold], in yuan [goldYuan]), the user's gold
 * toward the 100 target ([u_gold]) and what is left to it ([chaGold], [chaYuan]), the money so far
 * ([allMoney]), the rain kind ([is_type]), gold left to win ([gold_yu_shu]) and whether it was the
 * last round ([is_last] 1).
 */
data class RedFallUpdateBean(
    val u_gold: String? = null,
    val chaYuan: String? = null,
    val chaGold: String? = null,
    val is_type: Int = 0,
    val gold_yu_shu: Int = 0,
    val result_gold: String? = null,
    val goldYuan: String? = null,
    val allMoney: String? = null,
    val is_last: Int = 0,
)
