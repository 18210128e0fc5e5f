package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/** Loads the week's sign-in state as type [refreshType]. */
class RefreshModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val refreshType = 6

    fun loadRefresh() {
        RequestManager.getInstance(owner).getSignInInfo(DataCallbackListener<SignInDataHomeBean>(callback, refreshType))
    }
}
