package unnamed

/** A task posted to the main thread; subclasses give its run(). */
abstract class SafeRunnable : Runnable
