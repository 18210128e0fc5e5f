package unnamed

import android.view.View

object StatusBarUtils {

    /** Pads the view's top by the status bar's height, so what follows it starts below the bar. */
    @JvmStatic
    fun setStatusBarPadding(view: View, statusBarHeight: Int) {
        // Replaces the top padding rather than adding to it, so calling twice does not stack.
        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    /** Sets the view's height to the status bar's, so it stands in for the bar. */
    @JvmStatic
    fun setViewHeight(view: View, statusBarHeight: Int) {
        // The view must already have layout params. Reassigning them requests a new layout.
        view.layoutParams = view.layoutParams.also { it.height = statusBarHeight }
    }
}
