package com.garrilix.cvideo.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * A started service that keeps the app's process alive after its pages close, so the app-wide
 * battery receiver (BatteryChangingReceiver, registered by the application) still hears the
 * charger being plugged in and opens the charging animation.
 */
class ChargeService : Service() {

    /**
     * START_STICKY asks the system to recreate the service after a kill. On that restart the
     * intent may be null, which is why the parameter is nullable.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * Returning null refuses every bind request, so the service is only ever started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** Starts the service; starting it while it runs does nothing more. */
        fun startService(context: Context) {
            context.startService(Intent(context, ChargeService::class.java))
        }
    }
}
