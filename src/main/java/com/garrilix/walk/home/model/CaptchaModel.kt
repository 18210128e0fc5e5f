package com.garrilix.walk.home.model

import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.network.RequestManager
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigHolder
import unnamed.DataCallback
import unnamed.UserManager

/**
 * The captcha: [loadCaptcha] shows the app's Yidun captcha and has its answer checked, [verify]
 * has the server check a validate token. The server's verdict (YiDunVerifyBean.Result) arrives as
 * [type]; a captcha closed unsolved or a failed request reaches onDataFailed with [type].
 */
class CaptchaModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    /**
     * Captcha results and failures both reach the callback under this type.
     */
    val type = 8

    fun verify(validate: String, captchaId: String) {
        RequestManager.getInstance(owner).yiDunVerify(
            UserManager.getInstance().userId, validate, captchaId,
            DataCallbackListener<YiDunVerifyBean.Result>(callback, type))
    }

    fun loadCaptcha() {
        // Without a loaded config the captcha is started with an empty id.
        val captchaId = AppConfigHolder.appConfigBean.captcha_id ?: ""
        val configuration = CaptchaConfiguration.Builder()
            .captchaId(captchaId)
            .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
            .listener(object : CaptchaListener {
                override fun onReady() {
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    // An empty validate token counts as a failed captcha and is not sent to the
                    // server.
                    if (validate.isNotEmpty()) verify(validate, captchaId) else callback.onDataFailed(msg, type)
                }

                override fun onError(code: Int, msg: String) {
                    callback.onDataFailed(msg, type)
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    // A close after success is not a failure, so the callback does not get both a
                    // verdict and a failure.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) callback.onDataFailed("", type)
                }
            })
            .build(AppConfig.instance)
        // Each call initialises the captcha with a fresh configuration before showing it.
        Captcha.getInstance().init(configuration).validate()
    }
}
