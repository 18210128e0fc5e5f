package com.garrilix.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppJumpUtils {

    /** Opens the app of [pkg] in the phone's app store, or [downLink] in the browser when there is no store. */
    @JvmStatic
    fun jump(context: Context, pkg: String, downLink: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            if (downLink.isEmpty()) return
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
