package com.garrilix.common.bean.qcjb

/** The answer of Ranking/getRank; its data is a [Result], whose fields nothing in the app reads yet. */
class RankBean {
    class Result
}
