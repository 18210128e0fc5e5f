package com.garrilix.common.bean.walk

/** The hundred-yuan activity: how many took part ([totalNum]) and the latest winners that scroll by. */
class BaiYuanListBean {
    var totalNum: Int? = null
    /**
     * This is null when no winners were sent.
     */
    var rollData: List<Item>? = null

    class Item {
        var nickname: String? = null
        var money: String? = null
    }
}
