package unnamed

import android.content.Context
import com.garrilix.common.utils.ScreenUtils

/** The height a full-page popup gets: the screen less the status bar. */
object DialogHeightUtils {
    /**
     * For example, a 2,400 px screen with an 80 px status bar gives 2,320.
     */
    @JvmStatic
    fun getMaxHeight(context: Context?): Int =
        ScreenUtils.getScreenHeight(context) - StatusBarHelper.getStatusBarHeight(context)
}
