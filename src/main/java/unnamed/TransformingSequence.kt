package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] that are transformed by the given [transformer] function.
 */
internal class TransformingSequence<T, R>
/**
 * Lazy: transformer runs once per next() call, and again on every new iteration.
 */
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        // hasNext never calls transformer.
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
