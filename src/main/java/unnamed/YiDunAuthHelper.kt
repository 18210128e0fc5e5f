package unnamed

import android.app.Activity
import com.garrilix.stub.auth.QuickLoginStandIn

/**
 * Yidun one-click phone login: [initAuth] prepares it for a page, [getToken] asks the user's
 * carrier for a token and access code that the server turns into the verified phone. An empty
 * token means one-click is not possible here (no SIM, no phone-state permission) and the caller
 * verifies by SMS instead.
 */
class YiDunAuthHelper private constructor() {

    /**
     * The one shared instance keeps the last page given to initAuth until another initAuth
     * replaces it.
     */
    private var activity: Activity? = null

    /** Prepares one-click login for [activity]; [onUnavailable] runs when this phone can't use it. */
    fun initAuth(activity: Activity, onUnavailable: () -> Unit) {
        this.activity = activity
        if (!QuickLoginStandIn.isAvailable(activity)) onUnavailable()
    }

    /** Answers on the main thread; both are empty when one-click is not possible. */
    fun getToken(onResult: (token: String, accessCode: String) -> Unit) {
        val context = activity
        // With no page yet, or a destroyed one, the answer is the empty pair that sends the caller
        // to SMS.
        if (context == null || context.isDestroyed) {
            onResult("", "")
            return
        }
        QuickLoginStandIn.getToken(context, onResult)
    }

    companion object {
        /**
         * This is created eagerly, and every getInstance call returns this same object.
         */
        private val instance = YiDunAuthHelper()

        @JvmStatic
        fun getInstance(): YiDunAuthHelper = instance
    }
}
