package com.garrilix.common.bean.qcjb

/** The answer of Withdraw/cycgtx; its data is a [Result]. */
class WithdrawResultBean {

    /**
     * A rule withdraw: [money] in yuan and its tips (the title and tips may hold HTML). A big one
     * ([is_big]) goes through customer service at [waiter_url], its button saying [detx_btn_text].
     */
    class Result {
        var money: String? = null
        var withdraw_tips_title: String? = null
        var withdraw_tips: String? = null
        var withdraw_tips2: String? = null
        /**
         * This is nullable, so only true selects the customer-service path.
         */
        var is_big: Boolean? = null
        var detx_btn_text: String? = null
        var waiter_url: String? = null
    }
}
