package unnamed

/** A request's outcome: onSuccess with the server's answer and its code, onError when no answer came. */
interface RequestCallback<T> {
    fun onError(errMsg: String, code: Int)
    fun onSuccess(t: T, code: Int)
}
