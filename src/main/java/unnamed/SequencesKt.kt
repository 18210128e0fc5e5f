package unnamed

/**
 * Transforms the given sequence into a [List] and returns it as a [List] instance.
 */
public fun <T> Sequence<T>.toList(): List<T> {
    // Copies every element first, so an infinite sequence never returns.
    return toMutableList().optimizeReadOnlyList()
}


public fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    return toCollection(ArrayList<T>())
}

public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    // Consumes a single iterator from the sequence.
    for (item in this) {
        destination.add(item)
    }
    return destination
}

/**
 * Adapts the given [Sequence] into an [Iterable].
 *
 * The returned iterable can be used multiple times, each time querying the underlying sequence for its iterator.
 */
public fun <T> Sequence<T>.asIterable(): Iterable<T> {
    // Each iterator() call asks the sequence again, so multiple passes depend on the sequence
    // supporting them.
    return Iterable { iterator() }
}

/**
 * Returns a sequence containing the results of applying the given [transform] function to each element in the original sequence.
 */
public fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    // Nothing is transformed until iteration, and each pass re-runs transform.
    return TransformingSequence(this, transform)
}

private fun <T> List<T>.optimizeReadOnlyList(): List<T> = when (size) {
    0 -> emptyList()
    1 -> listOf(this[0])
    else -> this
}
