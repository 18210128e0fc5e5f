package unnamed

/** A model's answer: [onData] with its data and the model's type id, [onCallback] with the failure's message. */
interface DataCallback<T> {
    fun onData(data: T?, type: Int)
    fun onCallback(msg: String?, type: Int)
}
