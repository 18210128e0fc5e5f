package unnamed

/** A click result handed back from a popup. */
typealias ClickCallback<P, R> = (P) -> R

/** A callback without arguments. */
typealias Function0Callback<R> = () -> R

/** A callback with a result code and its data. */
typealias ResultCallback<A, B, R> = (A, B) -> R

/** Told when a dialog has been dismissed. */
fun interface DismissListener {
    /**
     * Its single method lets Kotlin callers pass a lambda.
     */
    fun onDismiss()
}
