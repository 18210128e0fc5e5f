package unnamed

/** A full-screen or interstitial ad's events; onAdReward for the ads that grant one. */
interface AdListener : InterstitialListener {
    fun onAdReward()

    /**
     * Failures are ignored unless overridden. Implementers must still supply onAdReward.
     */
    override fun onAdFailed() {}
}
