package unnamed

import com.garrilix.common.bean.GoldBean

/** Told the outcome of a gold grant: the gold and how it was earned ("double"), or why it failed. */
interface GoldListener {
    fun onError(msg: String?)
    fun onGoldGranted(bean: GoldBean, type: String)
}
