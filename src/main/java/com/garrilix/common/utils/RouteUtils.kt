package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import com.garrilix.walk.home.activity.LoginActivity

/**
 * Opens the page of an ARouter path. ARouter's runtime finds its route table by scanning dex
 * files, so the app keeps its own table of the @Route paths it opens; as ARouter does without a
 * context, the page starts from the application in a new task.
 */
object RouteUtils {

    private val routes = mapOf(
        "/b_walk_feed/LoginActivity" to LoginActivity::class.java,
        "/b_walk_feed/MessageAuthActivity" to MessageAuthActivity::class.java,
        "/b_walk_feed/AtmWithDrawActivity" to AtmWithDrawActivity::class.java,
        "/b_walk_feed/NewWithDrawDataActivity" to com.garrilix.walk.home.activity.NewWithDrawDataActivity::class.java
    )

    /** Opens [path] with [bundle] as its extras; a path without a page is only logged. */
    @JvmStatic
    @JvmOverloads
    fun navigate(path: String, bundle: Bundle? = null) {
        val page = routes[path]
        if (page == null) {
            Log.w("RouteUtils", "no page for $path")
            return
        }
        // The application context is not an activity, so the start needs NEW_TASK.
        val intent = Intent(AppConfig.instance, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without a bundle, the page starts with no extras.
        if (bundle != null) intent.putExtras(bundle)
        AppConfig.instance.startActivity(intent)
    }
}
