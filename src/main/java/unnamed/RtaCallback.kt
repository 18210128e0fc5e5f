package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

/** Told whether the device is an RTA target (null when the check failed). */
interface RtaCallback {
    /**
     * null means the check failed, not that the device is no target.
     */
    fun onRtaTarget(bean: RtaIsTargetBean?)
}
