package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/cgtxym; its data is a [Result], whose fields nothing in the app reads yet. */
class AnswerWithdrawBean {
    class Result
}
