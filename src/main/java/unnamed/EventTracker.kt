package unnamed

import android.util.Log

/** Records the app's analytics events in the log. */
class EventTracker private constructor() {

    /**
     * context is unused: events only go to logcat under the EventTracker tag.
     */
    fun trackEvent(context: Any?, event: String) {
        Log.d("EventTracker", event)
    }

    /** An event with a label that sorts its counts (e.g. a click counter). */
    fun trackEventLabel(context: Any, event: String, label: String) {
        Log.d("EventTracker", "$event [$label]")
    }

    /** A page came into view. */
    fun onPageStart(context: Any?, page: String) {
        Log.d("EventTracker", "page start $page")
    }

    /** A page went out of view. */
    fun onPageEnd(context: Any?, page: String) {
        Log.d("EventTracker", "page end $page")
    }

    companion object {
        /**
         * Made on first use. By lazy's default lock keeps it to one instance across threads.
         */
        val instance: EventTracker by lazy { EventTracker() }
    }
}
