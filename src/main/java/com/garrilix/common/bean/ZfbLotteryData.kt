package com.garrilix.common.bean

import unnamed.LotteryItem

/** One cell of the Alipay lottery's grid: its label and, for a prize, the money in yuan. */
class ZfbLotteryData : LotteryItem {
    var name: String? = null
    var money: String? = null

    /** Lit while the draw's light passes over or stops on this cell. */
    @Transient
    override var isSelected: Boolean = false

    /**
     * The cell's label is its name alone; the money is not part of it.
     */
    override fun itemText(): String? = name
}
