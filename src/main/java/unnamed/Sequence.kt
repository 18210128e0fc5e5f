package unnamed

/**
 * iterator() may be called more than once; asIterable and TransformingSequence ask for a fresh
 * iterator each time.
 */
interface Sequence<out T> {
    /**
     * Returns an iterator that returns the values from the sequence.
     */
    public operator fun iterator(): Iterator<T>
}
