package unnamed

import android.view.View

/** Runs block on each click of the view. */
inline fun View.onClick(crossinline block: () -> Unit) {
    setOnClickListener { block() }
}

/** Runs action on a click of the view, dropping clicks that come within [interval] ms of the last one it ran. */
fun View.singleClick(interval: Long = 500, action: (View) -> Unit) {
    // The time of the last click that ran. It starts at 0, so the first click is never dropped.
    var last = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        // A clock behind the last click (a reset clock) counts as a new start.
        if (last != 0L && now >= last && now - last < interval) return@setOnClickListener
        last = now
        action(it)
    }
}

/** Runs block on a click of the view, dropping taps that come within 500 ms of the last one it ran. */
fun View.clicks(block: () -> Unit) {
    // This uses singleClick's default interval of 500 ms, and the view itself is not passed on to
    // block.
    singleClick { block() }
}
