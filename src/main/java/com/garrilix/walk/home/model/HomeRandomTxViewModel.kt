/*
 * Wraps four RequestManager calls: a random transfer request, phone authentication, a verification
 * check and a verification error report. Each call passes a RequestManagerFailKT whose success and
 * failure lambdas write one MutableLiveData, which a screen reads through the matching getter. The
 * getters return the mutable objects themselves, so observers and other callers share and may
 * overwrite the same state. The calls are independent; no method depends on another having run
 * first.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.UserManager

/**
 * Each request publishes its outcome to one LiveData; a failure sets null (phoneAuthState: false),
 * so observers must treat null as a failed call.
 */
class HomeRandomTxViewModel : BaseViewModel() {

    /**
     * Declared var; observers hold whichever instance the getter returned when they subscribed.
     */
    private var randomTxResult: MutableLiveData<RandomTxResultBean> = MutableLiveData()
    fun getRandomTxResult(): MutableLiveData<RandomTxResultBean> {
        return randomTxResult
    }

    private val phoneAuthState = MutableLiveData<Boolean>()
    fun getPhoneAuthState(): MutableLiveData<Boolean> {
        return phoneAuthState
    }

    /**
     * 云盾验证
     */
    private val verifyResult = MutableLiveData<YiDunVerifyBean.Result>()
    fun getVerifyResult(): MutableLiveData<YiDunVerifyBean.Result> {
        return verifyResult
    }

    /**
     * 云盾验证 上报错误
     */
    private val verifyErrorResult = MutableLiveData<YiDunVerifyErrorBean.Result>()
    fun getVerifyErrorResult(): MutableLiveData<YiDunVerifyErrorBean.Result> {
        return verifyErrorResult
    }

    fun requestRandomTx(
        type: String,
        money: String,
        withdraw_id: String,
        pay_type: String,
        prepay: String
    ) {
        // The five strings are forwarded unchanged; on success the whole RandomTxResultBean is
        // published.
        RequestManager.getInstance(this).randomTx(
            type, money, withdraw_id, pay_type, prepay,
            RequestManagerFailKT(
                { result -> randomTxResult.value = result },
                { failModel -> randomTxResult.value = null }
            )
        )
    }

    /**
     * 云盾手机号认证
     */
    fun requestYiDunPhoneAuth(token: String, accessToken: String) {
        RequestManager.getInstance(this).yiDunPhoneAuth(
            token, accessToken,
            RequestManagerFailKT(
                {
                    // The success payload is ignored; only whether the call succeeded is
                    // published, as true or false.
                    phoneAuthState.value = true
                },
                {
                    phoneAuthState.value =
                        false
                })
        )
    }

    /**
     * 请求云盾验证
     */
    fun requestYiDunVerify(validate: String, captcha_id: String) {
        // The user id is taken from UserManager here, so callers pass only validate and
        // captcha_id.
        RequestManager.getInstance(this).yiDunVerify(
            UserManager.getInstance().getUserId(),
            validate,
            captcha_id,
            RequestManagerFailKT(
                { result ->
                    verifyResult.value = result
                },
                {
                    verifyResult.value = null
                }
            )
        )
    }

    /**
     * 上传云盾验证失败
     */
    fun reportYiDunVerifyError() {
        // Takes no arguments; setting the value fires observers again even when a second failure
        // writes null again.
        RequestManager.getInstance(this).reportYiDunVerifyError(
            RequestManagerFailKT(
                { result ->
                    verifyErrorResult.value = result
                },
                {
                    verifyErrorResult.value = null
                }
            )
        )
    }
}
