package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Checks with the server whether the device is an RTA target and its payout still due, keeps the
 * answer in the held config and tells [callback] (null when the check failed).
 */
class RtaCheckTask(private val callback: RtaCallback?) {

    /**
     * A fresh view model that owns the request; this task keeps it for its own lifetime.
     */
    private val owner = BaseViewModel()

    fun run() {
        RequestManager.getInstance(owner).checkRtaTarget(object : RequestManager.ResultListener<RtaIsTargetBean> {
            override fun onSuccess(data: RtaIsTargetBean, code: Int, msg: String?) {
                // The config is updated before the callback, so the callback reads the new values.
                AppConfigHolder.appConfigBean.is_rta_target = data.is_rta_target
                AppConfigHolder.appConfigBean.rta_is_tx = data.rta_is_tx
                callback?.onRtaTarget(data)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // A failure leaves the held config unchanged.
                callback?.onRtaTarget(null)
            }
        })
    }
}
