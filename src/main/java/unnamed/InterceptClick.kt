package unnamed

/**
 * Marks a click lambda for click throttling; nothing reads it, so it has no effect.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.EXPRESSION)
annotation class InterceptClick
