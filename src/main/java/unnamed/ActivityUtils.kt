package unnamed

import android.app.Activity

/**
 * Check this before showing dialogs or ads from callbacks that may arrive late. A finishing
 * activity counts as gone.
 */
object ActivityUtils {
    /** True while [activity] is there and neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
