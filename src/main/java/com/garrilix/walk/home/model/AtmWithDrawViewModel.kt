package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.garrilix.common.bean.walk.AtmWithdrawBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/** The withdraw page's requests: its balance and offered withdraws, and the withdraw kit's steps. */
class AtmWithDrawViewModel : WithdrawBaseViewModel() {

    val pageLiveData = MutableLiveData<AtmWithdrawBean>()

    fun loadPage() {
        // setValue must run on the main thread, so this relies on the answer arriving there.
        RequestManager.getInstance(this).getAtmWithdrawInfo(RequestManagerFailKT({ pageLiveData.value = it }))
    }
}
