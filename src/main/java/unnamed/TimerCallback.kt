package unnamed

/** Told a countdown's remaining [time] for the model of [type]. */
interface TimerCallback<T> {
    /**
     * The timer chooses time's type; type tells which model is counting down.
     */
    fun onCountdown(time: T, type: Int)
}
