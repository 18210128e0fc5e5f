package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/signed and Sign/cycgqd; its data is a [Result]. */
class SignInResultBean {
    /** The [money] in yuan today's sign-in gave. */
    class Result {
        /**
         * The amount is yuan kept as text and is null when absent.
         */
        var money: String? = null
    }
}
