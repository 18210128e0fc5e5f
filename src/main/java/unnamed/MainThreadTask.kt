package unnamed

/** A piece of work handed to [ThreadHelper.runOnMainThread]. */
abstract class MainThreadTask : Runnable {
    /**
     * Subclasses must give run(). It may run inline or be posted.
     */
    abstract override fun run()
}
