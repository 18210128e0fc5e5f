package com.garrilix.common.bean

/** Whether the device is an RTA target whose one-yuan payout is still due. */
class RtaIsTargetBean {
    /**
     * Both false when omitted, which reads as not a target.
     */
    var is_rta_target: Boolean = false
    var rta_is_tx: Boolean = false
}
