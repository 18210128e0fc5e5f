package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/txapply; its data is a [Result], whose fields nothing in the app reads yet. */
class ApplyWithdrawBean {
    class Result
}
