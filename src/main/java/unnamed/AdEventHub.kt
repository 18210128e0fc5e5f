package unnamed

import androidx.lifecycle.MutableLiveData

/** App-wide ad signals between pages. */
object AdEventHub {
    /** Set true when a page that closes asks the page beneath it to show its ad. */
    val adTriggerLiveData = MutableLiveData<Boolean>()
}
