package com.garrilix.common.bean

/** A row of the home floating task list: its task (ruleId), progress, and its withdraw once done. */
class HomeFloatItemBean {
    /**
     * A row without status reads 0, under way.
     */
    var ruleId: Int = 0
    var title: String? = null
    var desc: String? = null
    var btn_text: String? = null

    /** 0 under way, 1 done with its cash waiting in [tixian], 2 withdrawn. */
    var status: Int = 0

    /** The withdraw's fields (a WithdrawInfoBean's) while [status] is 1. */
    var tixian: Any? = null
}
