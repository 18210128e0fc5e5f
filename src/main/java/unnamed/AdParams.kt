package unnamed

/** A feed ad request: the scene it shows in and whether it is only preloaded. */
data class AdParams(val scene: String, val preload: Boolean = false)
