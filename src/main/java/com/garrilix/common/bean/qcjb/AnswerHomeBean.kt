package com.garrilix.common.bean.qcjb

/** The answer of chuangguan/userindex; its data is a [Result]. */
class AnswerHomeBean {
    /**
     * The challenge home: [bmCgStatus] 1 may sign up, 2 in a challenge ([cgingInfo]), 3/4 finished
     * and short of a withdraw ([drawRule]); [bm_count] the sign-ups made; [cgadopt] seconds until an
     * unwithdrawn result expires; [withdrawalLimit] the most that can be withdrawn, in yuan;
     * [bind_zfb] whether an Alipay account is bound for the withdraw.
     */
    class Result {
        var ctivity_rules_link: String? = null
        /**
         * Null when omitted, which matches none of the states 1 to 4.
         */
        var bmCgStatus: Int? = null
        var bm_count: Int? = null
        var bind_phone: Boolean? = null
        var bind_zfb: Boolean? = null
        var is_task_tip: Boolean? = null
        /**
         * Yuan, as text.
         */
        var withdrawalLimit: String? = null
        var cgadopt: Int? = null
        var cgingInfo: CgingInfo? = null
        var live: Live? = null
        var drawRule: DrawRule? = null

        /** The running challenge: seconds left, seconds left of its reward time, levels passed. */
        class CgingInfo {
            /**
             * In seconds, like sjjsb_time.
             */
            var remainingTime: Int? = null
            var sjjsb_time: Int? = null
            var cgNum: Int? = null
        }

        /**
         * The energy: [lives] now, seconds to the next ([next_live_time], -1 when full), the videos
         * still allowed today ([video_day_num]), free energy left and whether it is offered
         * ([free_power_num], [free_power_num_admin] "1"), the energy one video gives ([video_num]).
         */
        class Live {
            var lives: Int? = null
            var next_live_time: Int? = null
            var video_day_num: Int? = null
            var free_power_num: Int? = null
            /**
             * A string, so it compares with "1", not the number 1.
             */
            var free_power_num_admin: String? = null
            var video_num: Int? = null
        }

        /** What is still missing for a withdraw: [num] levels for [money] yuan, or [routine_money] yuan more. */
        class DrawRule {
            var money: String? = null
            var num: Int? = null
            /**
             * Any?, so Gson makes a String, a Double or a map of it, whatever shape the server
             * sends.
             */
            var routine_money: Any? = null
        }
    }
}
