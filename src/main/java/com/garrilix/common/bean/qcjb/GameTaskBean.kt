package com.garrilix.common.bean.qcjb

/** The answer of Task/taskList; its data is a [Result]. */
class GameTaskBean {
    /** One tab's tasks. */
    class Result(var taskList: MutableList<TaskItemBean>? = null) {

        /**
         * A task: [type] 1 sign in, 2/4/7 answer, 8 withdraw; [status] 0 not done, 1 done and its
         * [red] yuan claimable, 2 claimed.
         */
        class TaskItemBean {
            var id: String = ""
            /**
             * These default to 0 when the key is missing; for type, 0 is none of the listed types.
             */
            var type: Int = 0
            var status: Int = 0
            var title: String? = null
            var red: String? = null
        }
    }
}
