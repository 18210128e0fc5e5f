package com.garrilix.walk.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/**
 * The home floating task list: its rows from the server, a done row's task withdraw through the
 * withdraw kit (Withdraw/mrrwtx), and rule 5's video task.
 */
class HomeFloatViewModel : WithdrawBaseViewModel() {

    val itemsLiveData = MutableLiveData<List<HomeFloatItemBean>>()

    /** True while the rows load. */
    val loadingLiveData = MutableLiveData<Boolean>()

    fun loadItems() {
        loadingLiveData.value = true
        // Both the success and the failure callback clear loading, so the spinner never sticks
        // after a request.
        RequestManager.getInstance(this).getHomeFloatTasks(RequestManagerFailKT({
            loadingLiveData.value = false
            // A null body shows as an empty list, so observers never receive null rows.
            itemsLiveData.value = it ?: emptyList()
        }, { loadingLiveData.value = false }))
    }

    /** Withdraws a done row's cash: account bind, captcha and phone checks, then the task withdraw. */
    fun taskWithdraw(activity: Activity, withdrawInfoBean: WithdrawInfoBean, source: Int) {
        // Attaches only when none is attached yet. A different activity passed later is ignored,
        // and the first one stays in use.
        if (this.activity == null) attachActivity(activity)
        verifyAndWithdraw(withdrawInfoBean, source)
    }

    /** Rule 5, the video task: a rewarded video, which the server counts; then the rows reload. */
    fun handleRuleFive(activity: Activity) {
        val param = RewardVideoParam().apply {
            position = LoginPositions.HOME_FLOAT_VIDEO
            taskId = "5"
        }
        ADHelper.showRewardVideoWithCallbacks(activity, param, {
            // The rows reload only after the report succeeds, so they show the count the server
            // holds.
            RequestManager.getInstance(this).reportHomeFloatVideo(RequestManagerFailKT({ loadItems() }))
        })
    }

    /** The task withdraw is over (its success popup closed) or starts again. */
    fun updateWithdrawState(withdrawing: Boolean) {
        // Both flags are set to the same value in one place; keep them in step.
        this.withdrawing = withdrawing
        taskWithdraw = withdrawing
    }
}
