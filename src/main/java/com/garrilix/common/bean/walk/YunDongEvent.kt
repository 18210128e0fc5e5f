package com.garrilix.common.bean.walk

/**
 * A header slot that opens a red packet was tapped: [taskId], whether it is a watch-and-earn one
 * ([isVideo]) and which packet ([position]: [POSITION_RED] gold, [POSITION_SHOU_QI] lucky,
 * [POSITION_MONEY_RED] cash); [bean] is the slot's task when the packet needs it.
 */
class YunDongEvent(val taskId: String, val isVideo: Boolean, val position: Int) {
    /**
     * This is set after construction and stays null unless the packet needs the slot's task.
     */
    var bean: MainHeaderTaskBean? = null

    companion object {
        const val POSITION_RED = 1
        const val POSITION_SHOU_QI = 2
        const val POSITION_MONEY_RED = 3
    }
}
