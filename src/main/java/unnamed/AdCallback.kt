package unnamed

/** Hears a feed ad's events; [onAdClose] when the user closes the ad. */
open class AdCallback {
    /**
     * Does nothing by default; subclasses override only the events they need.
     */
    open fun onAdClose(closed: Boolean) {}
}
