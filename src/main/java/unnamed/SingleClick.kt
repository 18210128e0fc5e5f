package unnamed

/**
 * Marks a click handler that should run once per tap burst; nothing reads it, so it has no effect.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick
