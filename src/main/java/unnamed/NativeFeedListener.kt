package unnamed

interface NativeFeedListener {
    /**
     * Only the show is reported; there is no failure or click call.
     */
    fun onAdShow()
}
