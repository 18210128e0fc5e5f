package unnamed

import com.garrilix.common.app.AppConfig

/**
 * Call this just before starting the page, so the flag is set before this page pauses.
 */
object JumpHelper {

    /** Marks that the app itself opens the next page, as before the captcha, so the return is not a return from outside. */
    @JvmStatic
    fun beforeJump() {
        AppConfig.setShowingCaptcha(true)
    }
}
