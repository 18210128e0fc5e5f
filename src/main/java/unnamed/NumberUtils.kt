package unnamed

/** Number parsing that falls back to a default instead of throwing. */
object NumberUtils {
    @JvmStatic
    @JvmOverloads
    fun toInt(value: String?, def: Int = 0): Int = value?.trim()?.toIntOrNull() ?: def

    @JvmStatic
    @JvmOverloads
    fun toLong(value: String?, def: Long = 0L): Long = value?.trim()?.toLongOrNull() ?: def
}
