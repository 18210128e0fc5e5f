package com.garrilix.cvideo.utils

import android.content.Context
import com.garrilix.common.utils.BatteryUtils

/**
 * Adds nothing over BatteryUtils.getBatteryLevel and returns whatever that gives.
 */
object PowerUtil {

    /** The battery level in percent. */
    fun getLevel(context: Context): Int = BatteryUtils.getBatteryLevel(context)
}
