package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/mrrwtxInfo; its data is a [Result], whose fields nothing in the app reads yet. */
class DailyTaskResultBean {
    class Result
}
