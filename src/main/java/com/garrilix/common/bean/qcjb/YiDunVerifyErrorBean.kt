package com.garrilix.common.bean.qcjb

/** The answer of Yidun/errRecord; its data is a [Result]. */
class YiDunVerifyErrorBean {
    /** [captcha_verify_out] is true once the device has failed the captcha too often; the text says so. */
    class Result {
        /**
         * Null means the key was missing; only true means the limit was reached.
         */
        var captcha_verify_out: Boolean? = null
        var captcha_verify_out_text: String? = null
    }
}
