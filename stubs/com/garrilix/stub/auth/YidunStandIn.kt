// Stand-in for the NetEase Yidun service behind its captcha and one-click phone login (not reachable
// here): it signs the tokens that the captcha and the one-click login hand to the app, and lets the
// backend stand-in check that a token is one it gave out.
package com.garrilix.stub.auth

import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object YidunStandIn {
    /**
     * Real Yidun checks tokens on its servers; this key is per process, so tokens verify only in
     * it.
     */
    private val key = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")

    /** A captcha validate token for [captchaId], as Yidun gives one to a user who solved the captcha. */
    fun captchaValidate(captchaId: String): String = signed("cv", captchaId, fresh())

    /** A one-click login token and its access code, as the carrier gives them for this phone. */
    fun phoneToken(): Pair<String, String> {
        val accessCode = "ac" + fresh()
        return signed("pt", accessCode, fresh()) to accessCode
    }

    /** The captcha id that [validate] was given for, or null when Yidun never gave it out. */
    fun captchaIdOf(validate: String): String? = opened("cv", validate)

    /** True when [token] is a one-click token that Yidun gave out together with [accessCode]. */
    fun isPhoneToken(token: String, accessCode: String): Boolean = opened("pt", token) == accessCode

    private fun fresh() = UUID.randomUUID().toString().replace("-", "").take(16)

    private fun signed(kind: String, subject: String, nonce: String): String {
        val body = "$kind.$subject.$nonce"
        return "$body.${sign(body)}"
    }

    private fun opened(kind: String, token: String): String? {
        val parts = token.split('.')
        if (parts.size != 4 || parts[0] != kind) return null
        return if (sign(parts.take(3).joinToString(".")) == parts[3]) parts[1] else null
    }

    private fun sign(body: String): String = synchronized(this) {
        Mac.getInstance("HmacSHA256").run {
            init(key)
            doFinal(body.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }
}
