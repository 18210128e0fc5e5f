package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The lucky red packet's gold: [sendQpgg] claims it; the gold, or null when refused, arrives on [getGoldLiveData]. */
class ShouQiViewModel : BaseViewModel() {

    private val goldLiveData = MutableLiveData<GoldBean?>()

    fun getGoldLiveData(): LiveData<GoldBean?> = goldLiveData

    fun sendQpgg(qpgg: String) {
        RequestManager.getInstance(this).claimShouQiGold(qpgg, object : RequestManager.ResultListener<GoldBean> {
            override fun onSuccess(data: GoldBean, code: Int, msg: String?) {
                goldLiveData.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                goldLiveData.value = null
            }
        })
    }
}
