// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha): the captcha shows and the
// user solves it, so the listener hears onReady, onValidate with a validate token that Yidun gave
// out for the captcha id, then onClose(VERIFY_SUCCESS_CLOSE); the app's server checks the token.
package com.netease.nis.captcha

import android.os.Handler
import android.os.Looper
import com.garrilix.stub.auth.YidunStandIn

class Captcha private constructor() {

    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var configuration: CaptchaConfiguration? = null

    fun init(configuration: CaptchaConfiguration): Captcha {
        this.configuration = configuration
        return this
    }

    fun validate() {
        val config = configuration ?: return
        val listener = config.listener ?: return
        Handler(Looper.getMainLooper()).post {
            if (configuration !== config) return@post
            listener.onReady()
            listener.onValidate("true", YidunStandIn.captchaValidate(config.captchaId), "")
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE)
        }
    }

    fun destroy() {
        configuration = null
    }

    companion object {
        private val instance = Captcha()

        @JvmStatic
        fun getInstance(): Captcha = instance
    }
}
