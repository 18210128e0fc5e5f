/*
 * Exposes the shared AppConfig instance, captured once when first accessed.
 */
package com.garrilix.cvideo.view

import com.garrilix.common.app.AppConfig

private val appConfig = AppConfig.instance

fun getConfig(): AppConfig {
    return appConfig
}
