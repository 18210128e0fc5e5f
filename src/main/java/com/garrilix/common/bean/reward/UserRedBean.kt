package com.garrilix.common.bean.reward

/** One row of a red-packet result list: [title] names the packet, [money] what it gave in yuan. */
class UserRedBean {
    var title: String? = null
    var money: String? = null
}
