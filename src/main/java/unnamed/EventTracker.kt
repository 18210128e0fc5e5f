package unnamed

import android.util.Log

/** Records the app's analytics events in the log. */
class EventTracker private constructor() {

    fun trackEvent(context: Any, event: String) {
        Log.d("EventTracker", event)
    }

    companion object {
        val instance: EventTracker by lazy { EventTracker() }
    }
}
