package unnamed

/** A model's answer: [onData] with its data and the model's type id, [onDataFailed] with the failure's message. */
interface DataCallback<T> {
    /**
     * data may be null; type names the model, so one callback can serve several.
     */
    fun onData(data: T?, type: Int)
    fun onDataFailed(msg: String?, type: Int)
}
