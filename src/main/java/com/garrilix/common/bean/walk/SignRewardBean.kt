package com.garrilix.common.bean.walk

/** The gold a sign-in reward granted and the user's gold after it. */
class SignRewardBean {
    var gold: Int = 0
    var user_gold: Int = 0
}
