package com.garrilix.common.bean.walk

/** The home header's task slots, as the page data or the task list sends them. */
class MainHeaderTaskBeanList {
    var data: List<MainHeaderTaskBean>? = null
}
