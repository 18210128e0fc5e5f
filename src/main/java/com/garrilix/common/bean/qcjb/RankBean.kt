package com.garrilix.common.bean.qcjb

/** The answer of Ranking/getRank; its data is a [Result]. */
class RankBean {
    /** The rank list, best first, and the user's own place ([my_rank], 0 when unranked). */
    class Result {
        var list: List<Item>? = null
        /**
         * A value of 0 means unranked, while null means the key was missing.
         */
        var my_rank: Int? = null
        var my_cg_num: Int? = null
    }

    /** One place: who, and how many levels passed. */
    class Item {
        var nickname: String? = null
        var cg_num: Int? = null
    }
}
