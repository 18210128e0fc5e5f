package com.garrilix.common.bean.walk

/** The home list's lottery row: its [title] and [desc]. */
class HomeLotteryTask {
    var title: String? = null
    var desc: String? = null
}
