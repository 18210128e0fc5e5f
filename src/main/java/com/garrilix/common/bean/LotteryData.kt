package com.garrilix.common.bean

import unnamed.LotteryItem

/**
 * One cell of the nine-grid cash lottery: what it pays (1 gold, 2 cash, 3 a gift, 4 a double gift;
 * 0 the middle cell, which starts a draw) and its label.
 */
class LotteryData : LotteryItem {
    /**
     * A cell without type reads 0, the middle cell that starts a draw.
     */
    var type: Int = 0
    var name: String? = null

    /** Lit while the draw's light passes over or stops on this cell. */
    @Transient
    override var isSelected: Boolean = false

    override fun itemText(): String? = name
}
