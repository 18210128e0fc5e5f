package unnamed

/**
 * Every implementer must handle show, close and failure.
 */
interface InterstitialListener {
    fun onAdShow()
    fun onAdClose()
    fun onAdFailed()
}
