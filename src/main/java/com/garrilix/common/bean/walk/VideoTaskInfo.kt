package com.garrilix.common.bean.walk

/** The home list's video task row. */
class VideoTaskInfo {
    /**
     * The field starts with an empty DataBean, so it is not null unless the answer sends null.
     */
    var data: DataBean = DataBean()

    /** Its [title], the [gold] a video pays and the seconds until the next video may be watched. */
    class DataBean {
        var title: String? = null
        var gold: Int = 0
        var remain_time: Int = 0
    }
}
