package com.garrilix.common.bean.qcjb

/** The answer of Task/getTaskRed; its data is a [Result]. */
class GameTaskResultBean {
    /** The [red] yuan the claimed task gave. */
    class Result {
        /**
         * This is null when the answer has no red.
         */
        var red: String? = null
    }
}
