package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/txapply; its data is a [Result]. */
class ApplyWithdrawBean {
    /** Whether the challenge reward's withdraw went through ([is_success] 1), and its [money] in yuan. */
    class Result {
        /**
         * This is nullable, so a missing key is neither 1 nor any other value.
         */
        var is_success: Int? = null
        var money: String? = null
    }
}
