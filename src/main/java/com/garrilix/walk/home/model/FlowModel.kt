package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/** Loads the home header's task slots (a List<MainHeaderTaskBean>) as type [flowType]. */
class FlowModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    /**
     * The type tells the header slots apart from the other answers at the shared callback.
     */
    val flowType = 3

    fun requestFlow(uid: String) {
        RequestManager.getInstance(owner).getHomeHeaderTasks(uid, DataCallbackListener<List<MainHeaderTaskBean>>(callback, flowType))
    }
}
