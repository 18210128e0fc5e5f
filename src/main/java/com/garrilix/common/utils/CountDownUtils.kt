package com.garrilix.common.utils

import java.util.Locale

/**
 * formatSeconds does not cap minutes at 59: 3700 gives "61:40".
 */
object CountDownUtils {

    /** How many seconds the exit popup counts down before it closes by itself. */
    @JvmStatic
    fun getCountDownSeconds(): Int = 5

    /** Formats seconds as "mm:ss"; for example 65 gives "01:05". */
    @JvmStatic
    fun formatSeconds(seconds: Long): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
}
