// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha): the captcha's settings.
package com.netease.nis.captcha

import android.content.Context

class CaptchaConfiguration private constructor(
    val context: Context?,
    val captchaId: String,
    val mode: ModeType,
    val listener: CaptchaListener?
) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    class Builder {
        private var captchaId = ""
        private var mode = ModeType.MODE_CAPTCHA
        private var listener: CaptchaListener? = null

        fun captchaId(captchaId: String?) = apply { this.captchaId = captchaId ?: "" }
        fun mode(mode: ModeType) = apply { this.mode = mode }
        fun listener(listener: CaptchaListener?) = apply { this.listener = listener }
        fun size(size: String?) = this
        fun timeout(millis: Long) = this
        fun debug(debug: Boolean) = this

        fun build(context: Context?) = CaptchaConfiguration(context, captchaId, mode, listener)
    }
}
