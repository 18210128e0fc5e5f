package unnamed

/**
 * Marks a click lambda that the click aspect would throttle. The aspect is not woven into this
 * build, so it has no effect on its own.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.EXPRESSION)
annotation class InterceptClick
