package unnamed

import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Subclasses must supply show, hide and prepare. configure does nothing unless it is overridden.
 */
abstract class ViewEffect(target: View, val duration: Int) {

    val view: View = target

    var disabled = false

    open fun configure(animator: ViewPropertyAnimator) {}

    abstract fun show()

    abstract fun hide()

    abstract fun prepare()
}
