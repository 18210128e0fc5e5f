package unnamed

import com.garrilix.common.bean.GoldBean

/** Told the outcome of a gold grant: the gold (bean.type says its source) with the message, or why it failed. */
interface GoldListener {
    fun onError(message: String)
    /**
     * bean may be null even on success, so check it before reading its type.
     */
    fun onSuccess(bean: GoldBean?, message: String)
}
