package unnamed

import com.garrilix.common.app.AppConfig

/**
 * Throws for an unknown resource id, as Context.getString does.
 */
object ResourceUtils {

    /** The app's string [resId]. */
    @JvmStatic
    fun getString(resId: Int): String = AppConfig.instance.getString(resId)
}
