package unnamed

/** Work to run later on the main thread, as [ThreadHelper.postDelayed] takes it. */
interface DelayedTask : Runnable
