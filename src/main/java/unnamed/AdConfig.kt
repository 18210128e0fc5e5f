package unnamed

/** How a small feed ad is shown: where, how many, which style and whether video plays by itself. */
data class AdConfig(
    val posName: String = "",
    val count: Int = 1,
    val type: Int? = null,
    val autoPlay: Boolean = false
)
