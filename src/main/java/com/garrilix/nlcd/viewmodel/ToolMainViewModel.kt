/*
 * Holds the LiveData that the tool main layout binds to. The fragment sets the battery fields, and
 * requestHomeTips sets the joke text.
 */
package com.garrilix.nlcd.viewmodel

import androidx.lifecycle.MutableLiveData

import com.garrilix.common.bean.HomeTips
import com.garrilix.common.network.mvvm.SuccessObserver
import com.garrilix.common.network.RequestManager

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMainViewModel : BaseViewModel() {
    val charging = MutableLiveData(false)
    val percent = MutableLiveData("")
    val status = MutableLiveData("")
    val joke = MutableLiveData("")
    fun requestHomeTips() {
        RequestManager.getInstance(this)
            .getHomeTips(
                SuccessObserver<HomeTips> {
                    // A null response sets joke to null rather than to an empty string.
                    joke.value = it?.joke
                }
            )
    }
}
