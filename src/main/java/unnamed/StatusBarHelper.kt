package unnamed

import android.annotation.SuppressLint
import android.content.Context

object StatusBarHelper {

    /** The system status bar's height in pixels, 0 when the system names none. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
