package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/signinpage and Sign/cycgqdym; its data is a [Result]. */
class AnswerSignInBean {
    /** The week of sign-in days; [signed_finish] once all are signed. */
    class Result {
        var signed_finish: Boolean? = null
        var daily_gold: List<Daily_gold>? = null

        /** One day: its number, reward in yuan, whether it is today and signed (1). */
        class Daily_gold {
            var day: Int? = null
            /**
             * This is kept as the answer's text and must be parsed before any arithmetic.
             */
            var money: String? = null
            var is_today: Boolean? = null
            var is_signed: Int? = null
        }
    }
}
