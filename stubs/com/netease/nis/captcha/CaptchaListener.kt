// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha): what the captcha reports.
package com.netease.nis.captcha

interface CaptchaListener {
    fun onReady()

    /** [validate] is the token the app sends to its server; empty when the user failed the captcha. */
    fun onValidate(result: String, validate: String, msg: String)

    fun onError(code: Int, msg: String)

    fun onClose(closeType: Captcha.CloseType)
}
