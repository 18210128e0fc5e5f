package unnamed

/** An interstitial's listener that also hears the ad's click; a failed ad is passed over. */
interface InterFullAdListener : InterstitialListener {
    fun onAdClick()

    /**
     * Implementers may ignore failure; override this to react to it.
     */
    override fun onAdFailed() {}
}
