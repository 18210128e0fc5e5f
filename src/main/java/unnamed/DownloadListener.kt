package unnamed

/** Hears how a download ended. */
interface DownloadListener {
    /**
     * Neither event carries a reason; only the choice of method tells success from failure.
     */
    fun onSuccess()
    fun onError()
}
