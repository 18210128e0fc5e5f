package com.garrilix.common.event

import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** The header's random cash slot was tapped: the home page starts its random withdraw. */
class RandomTaskEvent(val bean: MainHeaderTaskBean)
