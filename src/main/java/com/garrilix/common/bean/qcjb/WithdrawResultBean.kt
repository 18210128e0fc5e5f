package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/cycgtx; its data is a [Result], whose fields nothing in the app reads yet. */
class WithdrawResultBean {
    class Result
}
