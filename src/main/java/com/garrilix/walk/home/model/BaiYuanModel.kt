package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/** Loads the hundred-yuan activity's red packets as type [baiYuanType]. */
class BaiYuanModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    /**
     * The type tells this answer apart at the shared callback; it must stay distinct from the
     * other models' types (3, 8).
     */
    val baiYuanType = 12

    fun loadBaiYuan(uid: String) {
        RequestManager.getInstance(owner).getBaiYuanList(uid, DataCallbackListener<BaiYuanListBean>(callback, baiYuanType))
    }
}
