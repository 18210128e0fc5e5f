/*
 * Clamping and range helpers for Int and Long that mirror the standard library ones.
 */
package unnamed

fun Int.downTo(to: Int): IntProgression {
    // Step -1 counts down, so 5.downTo(2) yields 5, 4, 3, 2.
    return IntProgression.fromClosedRange(this, to, -1)
}

fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}


fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // A minimum above the maximum is rejected. Otherwise 3.coerceIn(5, 10) gives 5 and 12 gives
    // 10.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Int.until(to: Int): IntRange {
    // Guards against to - 1 wrapping around to Int.MAX_VALUE. Otherwise 5.until(8) is 5..7.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}
