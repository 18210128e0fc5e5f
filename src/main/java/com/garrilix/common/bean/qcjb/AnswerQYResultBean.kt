package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/getcgresult; its data is a [Result]. */
class AnswerQYResultBean {
    /**
     * The last challenge's result: [bm_cg_status] 2 passed (the reward may be applied for), 5 applied
     * and ready to withdraw; [cgNum] levels passed, [money] the reward in yuan.
     */
    class Result {
        /**
         * Null when omitted, which is neither passed nor applied.
         */
        var bm_cg_status: Int? = null
        var cgNum: Int? = null
        /**
         * Yuan, as text.
         */
        var money: String? = null
    }
}
