// Stand-ins for WeChat and Alipay sign-in (their SDKs and apps are not rebuilt here). Each answers
// as the user finishing the sign-in step would, on the main thread, with a fresh code that the app
// then sends to its server.
package com.garrilix.stub.auth

import android.os.Handler
import android.os.Looper
import java.util.UUID

object WechatSignIn {
    /** The user approves the WeChat sign-in: an authorization code for this request's state. */
    fun authorize(state: String, onCode: (code: String, state: String) -> Unit) {
        val code = "wx" + UUID.randomUUID().toString().replace("-", "")
        Handler(Looper.getMainLooper()).post { onCode(code, state) }
    }
}

object AlipaySignIn {
    /** The user approves the Alipay sign-in for authStr: an auth code bound to it, or null for an empty request. */
    fun authorize(authStr: String?, onResult: (authCode: String?) -> Unit) {
        val authCode = if (authStr.isNullOrEmpty()) null else "ali" + Integer.toHexString(authStr.hashCode()) + UUID.randomUUID().toString().take(8)
        // The real AuthTask.authV2 blocks its thread and returns a result map instead.
        Handler(Looper.getMainLooper()).post { onResult(authCode) }
    }
}
