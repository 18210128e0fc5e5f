package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.ApplyWithdrawBean
import com.garrilix.common.bean.qcjb.BindMobileBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.qcjb.RankBean
import com.garrilix.common.bean.qcjb.SendCodeBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.WalletResource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The challenge home: its data, sign-up, daily sign-in, broadcast, result and its withdraw (phone
 * bind, Alipay authorisation), free energy, rank and tasks. A refused request shows the server's
 * message; those whose pages wait for an answer also post it (null or false).
 */
class AnswerHomeViewModel : BaseViewModel() {

    /**
     * This is resolved on each use, not held.
     */
    private val requests get() = RequestManager.getInstance(this)

    val homeData = MutableLiveData<WalletResource<AnswerHomeBean.Result>?>()
    val signUpResult = MutableLiveData<String?>()
    val signInData = MutableLiveData<AnswerSignInBean.Result?>()
    val signInResult = MutableLiveData<SignInResultBean.Result?>()
    val rollingData = MutableLiveData<AnswerRollingBean.Result?>()
    val qyResultData = MutableLiveData<AnswerQYResultBean.Result?>()
    val alipayAuthData = MutableLiveData<AlipayAuthBean.Result?>()
    val takeLivesData = MutableLiveData<TakeLivesBean.Result?>()
    /**
     * This is false on a refusal, so a waiting page can stop waiting.
     */
    val withdrawResult = MutableLiveData<Boolean>()
    /**
     * This is false on a refusal, so the dialog's page can stop waiting.
     */
    val bindPhoneResult = MutableLiveData<Boolean>()
    val rankData = MutableLiveData<RankBean.Result?>()
    val taskResult = MutableLiveData<WalletResource<GameTaskBean.Result?>>()
    val rewardResult = MutableLiveData<GameTaskResultBean.Result?>()

    /** The last task list of each tab, by its type. */
    val taskMap: MutableMap<Int?, MutableList<GameTaskBean.Result.TaskItemBean>?> = HashMap()

    /** Loads the home; a failed load posts an error resource, so the page keeps what it shows. */
    fun loadHomeData() {
        requests.getAnswerHome(object : RequestManager.ResultListener<AnswerHomeBean.Result> {
            override fun onSuccess(data: AnswerHomeBean.Result, code: Int, msg: String?) {
                homeData.value = WalletResource.success(data)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastHelper.showToast(msg)
                // This posts an error resource rather than null, so observers can tell a failure
                // from no load yet.
                homeData.value = WalletResource.error(msg)
            }
        })
    }

    fun loadSignInInfo() {
        // A refusal posts nothing here; only the toast shows.
        requests.getAnswerSignInPage(listener({ signInData.value = it }))
    }

    /** Signs today in; a refusal posts null. */
    fun signIn() {
        // Null tells the page the sign-in was refused.
        requests.signInAnswer(listener({ signInResult.value = it }, { signInResult.value = null }))
    }

    fun loadRollingInfo() {
        requests.getAnswerBroadcast(listener({ rollingData.value = it }))
    }

    fun loadQyResult() {
        requests.getAnswerResult(listener({ qyResultData.value = it }))
    }

    /** Signs up for the limited-time challenge; signUpResult is "1" when it went through. */
    fun applyChallenge() {
        // The server's flag is posted as it comes. A refusal posts nothing.
        requests.signUpActivity(listener<SignupActivityBean.Result>({ signUpResult.value = it.getBm_is_success() }))
    }

    fun takeLives() {
        requests.takeLives(listener({ takeLivesData.value = it }))
    }

    /** Loads the tasks of tab [type]; a refusal posts an error resource. */
    fun fetchTaskList(type: String) {
        requests.getTaskList(type, object : RequestManager.ResultListener<GameTaskBean.Result> {
            override fun onSuccess(data: GameTaskBean.Result, code: Int, msg: String?) {
                // A null or empty list posts empty rather than success, so the page can show its
                // empty state.
                taskResult.value = if (data.taskList.isNullOrEmpty()) WalletResource.empty() else WalletResource.success(data)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastHelper.showToast(msg)
                taskResult.value = WalletResource.error(msg)
            }
        })
    }

    fun receiveReward(taskId: String) {
        requests.getTaskReward(taskId, listener({ rewardResult.value = it }))
    }

    fun loadRank() {
        requests.getRank(listener({ rankData.value = it }))
    }

    /** Sends the SMS code for binding [phone]. */
    fun sendCode(phone: String) {
        // Success only toasts. A refused send toasts the server's message instead.
        requests.sendSmsCode(phone, listener<SendCodeBean.Result>({ ToastHelper.showToast("验证码已发送") }))
    }

    /** Binds [phone] by its SMS [code]; bindPhoneResult tells whether it went through. */
    fun bindPhone(phone: String, code: String) {
        // Any answer counts as bound; its body isn't read.
        requests.verifySmsCode(phone, code, listener<BindMobileBean.Result>({ bindPhoneResult.value = true }, { bindPhoneResult.value = false }))
    }

    /** Withdraws the challenge reward to [payType] (1 WeChat, 2 Alipay); withdrawResult tells the outcome. */
    fun applyWithdraw(payType: Int) {
        // payType is sent as a string. Only is_success 1 counts as withdrawn.
        requests.applyAnswerWithdraw("$payType", listener<ApplyWithdrawBean.Result>({ withdrawResult.value = it.is_success == 1 }, { withdrawResult.value = false }))
    }

    /** Asks for the Alipay authorisation string; the page starts the authorisation with it. */
    fun alipayAuth() {
        // A refusal posts nothing, so no authorisation starts.
        requests.getAlipayAuth(listener({ alipayAuthData.value = it }))
    }

    /**
     * Every refusal toasts msg. onRefused, when given, lets a waiting page post its failure.
     */
    private fun <T> listener(onSuccess: (T) -> Unit, onRefused: (() -> Unit)? = null) = object : RequestManager.ResultListener<T> {
        override fun onSuccess(data: T, code: Int, msg: String?) = onSuccess(data)

        // success and code aren't read; msg is the only thing shown.
        override fun onFailed(success: Boolean, code: Int, msg: String?) {
            ToastHelper.showToast(msg)
            onRefused?.invoke()
        }
    }
}
