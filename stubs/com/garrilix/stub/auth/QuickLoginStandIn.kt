// Stand-in for the NetEase Yidun one-click phone login SDK (it needs a carrier network, not here):
// on a phone that has a ready SIM and lets the app read the phone state or number, the user confirms the
// one-click login and the SDK answers a token and access code that Yidun gave out, which the app
// sends to its server; elsewhere it answers empty ones, and the app falls back to SMS.
package com.garrilix.stub.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager

object QuickLoginStandIn {

    /** True when the one-click login can run on this phone. */
    fun isAvailable(context: Context): Boolean {
        val permitted = listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted) return false
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    /** Answers, on the main thread, the token and access code of the user's one-click login. */
    fun getToken(context: Context, onResult: (token: String, accessCode: String) -> Unit) {
        val answer = if (isAvailable(context)) YidunStandIn.phoneToken() else "" to ""
        Handler(Looper.getMainLooper()).post { onResult(answer.first, answer.second) }
    }
}
