package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/mrrwtxInfo; its data is a [Result]. */
class DailyTaskResultBean {
    /** xjdrwtx: the daily task of withdrawing cash lottery prizes. */
    class Result {
        var xjdrwtx: Task? = null

        /** hbyrwtx: the daily task of withdrawing from the red-envelope rain. */
        var hbyrwtx: Task? = null
    }

    /** A daily task's progress: finish_num of need_num done, and whether its reward was withdrawn (is_tx). */
    class Task {
        /**
         * Both counts default to 0 when the key is missing.
         */
        var finish_num: Int = 0
        var need_num: Int = 0
        var is_tx: Boolean = false
    }
}
