package com.garrilix.common.utils

import unnamed.AppConfigHolder

/** The on/off switches of the server config, by their key. */
object SwitchConfigUtil {

    /** True when the config turns the switch [key] on; an unknown key is off. */
    @JvmStatic
    fun isEnabled(key: String): Boolean {
        val config = AppConfigHolder.appConfigBean
        // Each key is mapped by hand to its config field, so a new switch needs a branch here.
        return when (key) {
            "lmktxgbtccp" -> config.lmktxgbtccp
            "mrtxgbtccp" -> config.mrtxgbtccp
            else -> false
        }
    }
}
