package unnamed

import com.garrilix.common.app.AppConfig

/**
 * Uses the app's resources for the density. For example, 10 dp at density 2.75 gives 28 px (27.5 +
 * 0.5).
 */
object DensityUtils {

    /** dp to pixels at the screen's density, rounded half up. */
    @JvmStatic
    fun dp(dp: Int): Int = (dp * AppConfig.instance.resources.displayMetrics.density + 0.5f).toInt()

    /** Pixels to dp at the screen's density, rounded half up. */
    @JvmStatic
    fun px2dp(px: Int): Int = (px / AppConfig.instance.resources.displayMetrics.density + 0.5f).toInt()
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = DensityUtils.dp(this)
