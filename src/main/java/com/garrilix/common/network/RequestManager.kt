package com.garrilix.common.network

import android.provider.Settings
import androidx.lifecycle.viewModelScope
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.HomeTips
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.qcjb.WechatAuthBean
import com.garrilix.common.bean.walk.ZfbAuthBean
import com.garrilix.common.network.mvvm.ApiService
import com.garrilix.walk.R
import com.zzxy.httplibrary.QdResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's requests to its backend. Each call runs on an IO thread inside the owner's
 * viewModelScope and its listener is called on the main thread; once the owner is cleared nothing
 * is delivered. A QdResponse code of [QdResponse.SUCCESS] reaches onSuccess, any other code reaches
 * onFailed(true, code, msg), and a request that got no readable answer reaches onFailed(false, ...).
 */
class RequestManager private constructor(private val owner: BaseViewModel) {

    interface ResultListener<T> {
        fun onSuccess(data: T, code: Int, msg: String?)
        fun onFailed(success: Boolean, code: Int, msg: String?)
    }

    fun getAppConfig(listener: ResultListener<AppConfigBean>) {
        request(api().getAppConfig(deviceId(), emptyMap()), listener)
    }

    fun requestLoginTargetWithdraw(listener: ResultListener<TargetWithdrawResultBean>) {
        request(api().requestLoginTargetWithdraw(deviceId(), emptyMap()), listener)
    }

    fun requestTargetWithdraw(listener: ResultListener<TargetWithdrawResultBean>) {
        request(api().requestTargetWithdraw(deviceId(), emptyMap()), listener)
    }

    /** Binds the WeChat user that [code] (from the WeChat sign-in) belongs to. */
    fun bindWechat(code: String, listener: ResultListener<WechatAuthBean>) {
        request(api().bindWechat(deviceId(), mapOf("code" to code)), listener)
    }

    fun getAlipayAuthStr(listener: ResultListener<ZfbAuthBean>) {
        request(api().getAlipayAuthStr(deviceId(), emptyMap()), listener)
    }

    /** Binds the Alipay user that [authCode] (from the Alipay SDK's auth result) belongs to. */
    fun authAlipayUser(authCode: String, listener: ResultListener<BaseRequestModel>) {
        request(api().authAlipayUser(deviceId(), mapOf("auth_code" to authCode)), listener)
    }

    fun getHomeTips(listener: ResultListener<HomeTips>) {
        request(api().getHomeTips(deviceId(), emptyMap()), listener)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> request(call: Call<QdResponse<T>>, listener: ResultListener<T>) {
        owner.viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { call.execute() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.onFailed(false, -1, e.message ?: e.toString())
                return@launch
            }
            val body = response.body()
            when {
                body == null -> listener.onFailed(false, response.code(), response.message())
                body.code == QdResponse.SUCCESS -> listener.onSuccess(body.data as T, body.code, body.msg)
                else -> listener.onFailed(true, body.code, body.msg)
            }
        }
    }

    /** The HEADER value: the device's ANDROID_ID, which the server keys each user's state on. */
    private fun deviceId(): String {
        val id = Settings.Secure.getString(AppConfig.instance.contentResolver, Settings.Secure.ANDROID_ID)
        return if (id.isNullOrEmpty()) "device" else id
    }

    companion object {
        private var service: ApiService? = null
        private var serviceUrl: String? = null

        fun getInstance(owner: BaseViewModel): RequestManager = RequestManager(owner)

        /**
         * The server address is the system property walk.server.url when set, else the server_url
         * resource; a changed address gets a new Retrofit client.
         */
        @Synchronized
        private fun api(): ApiService {
            var url = System.getProperty("walk.server.url") ?: AppConfig.instance.getString(R.string.server_url)
            if (!url.endsWith("/")) url += "/"
            if (service == null || url != serviceUrl) {
                service = Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                serviceUrl = url
            }
            return service!!
        }
    }
}
