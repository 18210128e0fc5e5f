package unnamed

import android.view.View

/** Runs block on each click of the view. */
inline fun View.onClick(crossinline block: () -> Unit) {
    setOnClickListener { block() }
}
