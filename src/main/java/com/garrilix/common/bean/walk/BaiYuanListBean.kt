package com.garrilix.common.bean.walk

/** The hundred-yuan activity's red packets: each one's money in yuan and whether it is opened. */
class BaiYuanListBean {
    var list: List<Item>? = null

    class Item {
        var money: String? = null
        var isOpen: Boolean = false
    }
}
