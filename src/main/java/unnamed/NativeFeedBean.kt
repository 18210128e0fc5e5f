package unnamed

/** Which native feed ad to load; autoPlay left null means the caller's default. */
data class NativeFeedBean(
    val isVideo: Boolean = false,
    val adCode: String = "",
    val placementId: String = "",
    val autoPlay: Boolean? = null
)
