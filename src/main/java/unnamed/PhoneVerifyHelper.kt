package unnamed

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

/** How a phone can be verified on this device. */
object PhoneVerifyHelper {

    /** One-click verification through the carrier: the SIM is ready. */
    const val STATE_ONE_CLICK = 1

    /** Only an SMS code can verify the phone: no ready SIM. */
    const val STATE_SMS = 0

    /** [STATE_ONE_CLICK] when a ready SIM lets the carrier vouch for the number, else [STATE_SMS]. */
    @JvmStatic
    fun checkVerifyState(activity: Activity): Int {
        // If the service is missing, the cast gives null and the result is SMS.
        val telephony = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Any SIM state other than READY, such as absent, locked or unknown, falls back to SMS.
        return if (telephony?.simState == TelephonyManager.SIM_STATE_READY) STATE_ONE_CLICK else STATE_SMS
    }
}
