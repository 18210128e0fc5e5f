package com.garrilix.common.utils

import android.os.Build

/** Which phone maker's system the app runs on (each has its own app store). */
object RomUtils {

    /**
     * Maker or brand may match, ignoring case, so redmi counts as xiaomi and honor as huawei.
     */
    private fun maker(vararg names: String): Boolean =
        names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

    @JvmStatic
    fun isXiaomi(): Boolean = maker("xiaomi", "redmi")

    @JvmStatic
    fun isHuawei(): Boolean = maker("huawei", "honor")

    @JvmStatic
    fun isOppo(): Boolean = maker("oppo")

    @JvmStatic
    fun isVivo(): Boolean = maker("vivo")
}
