package com.garrilix.common.bean.walk

/** The answer of Home/index: the user's header data, the header's task slots and the task rows. */
class HomePageBean {
    var data: NewHomeMainUserInfo.NewHomeMainUserInfoDataBean? = null
    var header_tasks: List<MainHeaderTaskBean>? = null
    /**
     * Each of the three fields is null when its key is absent.
     */
    var tasks: List<HomeTask.DataBean.ListBean>? = null
}
