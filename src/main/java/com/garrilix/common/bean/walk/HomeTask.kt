package com.garrilix.common.bean.walk

/** The home page's task list; each [DataBean.ListBean] is one task row. */
class HomeTask {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        /** One task: its id, text, reward gold, button text and the seconds it still cools down. */
        class ListBean {
            var task_id: String? = null
            var name: String? = null
            var desc: String? = null
            var gold: Int = 0
            var btn_text: String? = null
            /**
             * A value of 0 means the task has no cooldown left.
             */
            var countdown: Int = 0
        }
    }
}
