package com.garrilix.common.utils

import android.content.Intent
import android.content.pm.PackageManager
import com.garrilix.common.app.AppConfig
import unnamed.AppLog

object AppInstallUtils {

    /** True when the app of [pkg] is installed on the phone. */
    @JvmStatic
    fun isAppInstalled(pkg: String?): Boolean {
        if (pkg.isNullOrEmpty()) return false
        return try {
            // Only NameNotFoundException, for a package that is not installed, gives false; any
            // other exception passes on.
            AppConfig.instance.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Opens the installed app of [pkg]; [appId] is its id in the app's recommendation list, logged. */
    @JvmStatic
    fun launchApp(pkg: String, appId: Int) {
        val context = AppConfig.instance
        // No launch intent (not installed, or no launcher page) returns quietly. NEW_TASK is
        // needed because the application context is not an activity.
        val intent = context.packageManager.getLaunchIntentForPackage(pkg) ?: return
        AppLog.d("AppInstallUtils", "launch $pkg ($appId)")
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
