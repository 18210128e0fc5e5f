package com.garrilix.walk.gold.model

/**
 * The charging reward: the gold gathered so far ([reward_gold]), how much more today allows
 * ([remain_reward_gold]), and the step: [every_reward_gold] every [every_reward_time] seconds.
 */
class ChargeRewardBean {
    /**
     * Worked: every_reward_gold 5 every every_reward_time 60 gives 5 gold a minute.
     */
    var reward_gold: Int = 0
    var remain_reward_gold: Int = 0
    var every_reward_time: Int = 0
    var every_reward_gold: Int = 0
}
