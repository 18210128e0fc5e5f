package com.garrilix.common.bean.qcjb

/** The answer of Yidun/verify; its data is a [Result]. */
class YiDunVerifyBean {
    /** [result] is true when the server accepted the captcha's validate token. */
    class Result {
        /**
         * Null means the key was missing; only true means the token was accepted.
         */
        var result: Boolean? = null
    }
}
