package unnamed

/**
 * Marks a click handler that should run once per tap burst. The click aspect that read it is not
 * woven into this build, so it has no effect on its own.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick
