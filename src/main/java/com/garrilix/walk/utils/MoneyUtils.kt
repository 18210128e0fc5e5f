package com.garrilix.walk.utils

import java.math.RoundingMode

/**
 * Amounts are parsed as BigDecimal, so "1.005" rounds to "1.01".
 */
object MoneyUtils {

    /** An amount in yuan with two decimals ("0.3" → "0.30"); "" for a missing or unreadable one. */
    @JvmStatic
    fun format(money: String?): String =
        money?.trim()?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: ""
}
