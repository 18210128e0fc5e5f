package unnamed

import com.garrilix.common.bean.GoldBean

/** Told a gold grant's outcome: the gold with its message, or why it failed. */
interface GoldCallback {
    /**
     * Told instead of onGoldSuccess when no gold came.
     */
    fun onGoldError(errMsg: String)
    fun onGoldSuccess(goldBean: GoldBean, msg: String)
}
