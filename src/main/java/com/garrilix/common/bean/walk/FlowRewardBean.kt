package com.garrilix.common.bean.walk

/** The gold a flow (Alipay cash) reward granted and the user's gold after it. */
class FlowRewardBean {
    /**
     * Both values default to 0 when the keys are missing.
     */
    var gold: Int = 0
    var user_gold: Int = 0
}
