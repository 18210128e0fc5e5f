package com.garrilix.common.event

import com.garrilix.common.bean.walk.WithdrawResult

/** The answer of a home withdraw: [result] with [withdrawResult], else [errMsg]. */
class WithdrawResultEvent {
    /**
     * All three start null, false or empty; the poster fills them after construction.
     */
    var withdrawResult: WithdrawResult? = null
    var result: Boolean = false
    var errMsg: String = ""
}
