package unnamed

import android.app.Activity
import com.garrilix.ad.msdk.helper.ADHelper

/**
 * What closing a home red packet popup shows before the flow goes on: the closing interstitial
 * (scene 24004). [onClosed] runs once it closes or fails to show, and at once without an activity.
 */
object CloseDialogHelper {
    fun show(activity: Activity?, scene: String, onClosed: () -> Unit) {
        // With no live activity the ad is skipped, but onClosed still runs so the flow goes on.
        if (!ActivityUtils.isActivityValid(activity)) return onClosed()
        AppLog.d("CloseDialogHelper", scene)
        // Close and failure both lead on; scene only reaches the log, and every scene shows the
        // same ad.
        ADHelper.showInterstitialAd(activity, 24004, onClose = { onClosed() }, onFail = { onClosed() })
    }
}
