package com.garrilix.walk.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** True when the phone is connected to a network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing service or no active network reads as not connected.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
