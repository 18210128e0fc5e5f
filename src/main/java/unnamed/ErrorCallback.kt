package unnamed

/** A request's failure: [onRequestFailed] when nothing came back, [onRequestError] when the server refused. */
interface ErrorCallback {
    /**
     * All messages are non-null, so an implementation need not check them.
     */
    fun onRequestFailed(errMsg: String)
    fun onRequestError(errMsg: String)
    fun showErrorToast(errMsg: String)
}
