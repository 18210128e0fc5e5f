package com.garrilix.walk.redenveloprain.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.home.activity.LoginActivity
import com.garrilix.walk.redenveloprain.bean.RedHomeInfoBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.LoginHelper

/** The red-rain home page: its info from the server, and the sign-in its action button asks for. */
class RedHomeViewModel : BaseViewModel() {

    private val homeInfo = MutableLiveData<RedHomeInfoBean>()

    fun homeInfoLiveData(): LiveData<RedHomeInfoBean> = homeInfo

    /** Loads the chances left and the task hints; a failure shows the server's message. */
    fun loadRedHomeInfo() {
        RequestManager.getInstance(this).getRedHomeInfo(object : RequestManager.ResultListener<RedHomeInfoBean> {
            override fun onSuccess(data: RedHomeInfoBean, code: Int, msg: String?) {
                // Set only on success; a failure shows the message and keeps the last info.
                homeInfo.value = data
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastHelper.showToast(msg)
            }
        })
    }

    /** Opens the sign-in page for a user who has not signed in; [position] tells where it came from. */
    fun checkLogin(activity: Activity, position: Int) {
        // For a signed-in user nothing opens and this returns at once.
        if (LoginHelper.isLogin()) return
        // The sign-in page gets position under the key "position"; no result is asked for.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("position", position))
    }
}
