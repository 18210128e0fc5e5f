package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/cgtxym: the challenge wallet; its data is a [Result]. */
class AnswerWithdrawBean {

    /**
     * The balance in yuan, the bound accounts, the user's withdraw level with its rules, and the
     * challenge state the "go answer" step needs: sign-up status (1 sign up first, 2 signed up),
     * lives, videos left today for a life and the lives one gives, "1" when free energy needs no video,
     * and the rules page.
     */
    class Result {
        var money: String? = null
        var bind_wx: Boolean? = null
        var bind_zfb: Boolean? = null
        var level_withdraw: LevelWithdraw? = null
        var free_power_num_admin: String? = null
        var day_video_get_life_value: Int? = null
        var bmCgStatus: Int? = null
        var ctivity_rules_link: String? = null
        var lives: Int? = null
        var video_day_num: Int? = null

        /** The level's [title] and [desc], and its withdraw rules. */
        class LevelWithdraw {
            var title: String? = null
            var desc: String? = null
            var rule_list: MutableList<Rule_list>? = null
        }

        /**
         * One withdraw of [money] yuan: [withdraw_status] 1 not yet earned (go answer), 2 ready,
         * 3 done; [desc] what earns it. The checks it asks for: phone (1), captcha, a video first
         * (jlsp_num 1).
         */
        class Rule_list {
            var money: String? = null
            var desc: String? = null
            /**
             * The id is held as Any. When Gson fills it, a numeric id arrives as a Double, so 12
             * reads back as 12.0.
             */
            var withdraw_id: Any? = null
            /**
             * This defaults to 0 when the key is missing, and 0 is none of the states 1 to 3.
             */
            var withdraw_status: Int = 0
            var is_verify_phone: Int = 0
            /**
             * This flag is a nullable Boolean, while the phone check is an Int flag.
             */
            var is_verify_captcha: Boolean? = null
            var jlsp_num: Int = 0
            var captcha_id: String? = null
            var verify_mode: String? = null
        }
    }
}
