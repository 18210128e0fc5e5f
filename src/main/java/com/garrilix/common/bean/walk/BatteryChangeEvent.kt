package com.garrilix.common.bean.walk

/**
 * Posted on EventBus when the charger is plugged in or out: [isBatteryChanging] says the charging state
 * changed, [status] is the new BatteryManager.BATTERY_STATUS_* value.
 */
class BatteryChangeEvent(val isBatteryChanging: Boolean, val status: Int)
