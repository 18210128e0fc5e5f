package com.garrilix.common.bean.walk

/** The home page's withdraw line: the balance in yuan and the smallest amount a withdraw takes. */
class HomeWithdrawMoneyInfo {
    var money: String? = null
    /**
     * Both amounts are yuan kept as text, so they must be parsed before the balance is compared
     * with min_money.
     */
    var min_money: String? = null
}
