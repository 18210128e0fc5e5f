package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The legacy home page's header item: the user's data ([data]) and the header's task slots
 * ([taskBeanList]).
 */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    /**
     * This is filled apart from data, and the getter hands out the held list itself.
     */
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() { return data; }
    public void setData(HomeMainUserDataBean data) { this.data = data; }
    public List<MainHeaderTaskBean> getTaskBeanList() { return taskBeanList; }
    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) { this.taskBeanList = taskBeanList; }
}
