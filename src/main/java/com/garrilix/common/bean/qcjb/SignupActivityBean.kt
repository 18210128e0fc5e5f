package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/baoming; its data is a [Result]. */
class SignupActivityBean {
    class Result {
        /** "0" when the sign-up was refused. */
        private var bm_is_success: String? = null

        /**
         * A missing value reads as "0", meaning refused.
         */
        fun getBm_is_success(): String = bm_is_success ?: "0"
    }
}
