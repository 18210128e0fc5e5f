package com.garrilix.common.bean

/** The data of Lottery/zfbDraw: the grid cell the light stops on, the prize and its withdraw. */
class ZfbLotteryResultBean {
    var position: Int = 0
    var money: String? = null
    /**
     * The same shape as the cash lottery's, through the ZfbWithdrawInfoData alias.
     */
    var tixian_gui_ze: ZfbWithdrawInfoData? = null
}
