package com.garrilix.cvideo.view

import android.content.Context
import com.garrilix.common.app.AppConfig

/** The application context, for players that outlive the page that made them. */
val globalContext: Context
    get() = AppConfig.instance
