package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.TaskCallback

/** Loads a task row's current state and hands it to onTaskSelected (null when it could not be loaded). */
class TaskModel(private val callback: TaskCallback) {

    private val owner = BaseViewModel()

    fun loadTaskDetail(item: HomeTask.DataBean.ListBean) {
        RequestManager.getInstance(owner).getHomeTaskDetail(item.task_id ?: "", object : RequestManager.ResultListener<HomeTask.DataBean.ListBean> {
            override fun onSuccess(data: HomeTask.DataBean.ListBean, code: Int, msg: String?) {
                item.countdown = data.countdown
                callback.onTaskSelected(item)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onTaskSelected(null)
            }
        })
    }
}
