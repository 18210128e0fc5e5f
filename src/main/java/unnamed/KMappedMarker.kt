package unnamed

/**
 * Marks implementations of read-only Kotlin collection types on the JVM.
 */
internal interface KMappedMarker
