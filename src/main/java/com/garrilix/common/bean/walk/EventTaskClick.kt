package com.garrilix.common.bean.walk

/** A header button was tapped; [name] says which ("power_reward_btn": collect the charging reward). */
class EventTaskClick(val name: String)
