// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served here): a tiny ad engine with no
// network. Feed ads become a placeholder view; full-screen and rewarded ads only report their events, a
// rewarded video's reward and close after about a second of play.
package com.garrilix.stub.ad

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdEngine {

    /** The contentDescription of every placeholder, so a test can find it. */
    const val PLACEHOLDER = "ad_placeholder"

    private val handler = Handler(Looper.getMainLooper())

    interface FullScreenListener {
        fun onAdShow()
        fun onAdClose()
    }

    interface RewardListener : FullScreenListener {
        fun onRewardVerify()
    }

    /** Feed, banner and splash ads: the container's views are replaced by one 60dp "广告" view. */
    fun showPlaceholder(container: ViewGroup, onShow: (() -> Unit)? = null) {
        val placeholder = TextView(container.context)
        placeholder.text = "广告"
        placeholder.gravity = Gravity.CENTER
        placeholder.setBackgroundColor(Color.LTGRAY)
        placeholder.contentDescription = PLACEHOLDER
        val height = (60 * container.resources.displayMetrics.density).toInt()
        container.removeAllViews()
        container.addView(placeholder, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        onShow?.let { handler.post(it) }
    }

    /** Splash, interstitial and full-screen ads: shown, then closed. */
    fun showFullScreen(listener: FullScreenListener) {
        handler.post { listener.onAdShow() }
        handler.post { listener.onAdClose() }
    }

    /** Rewarded video: shown, then, once it has played about a second of the main clock, reward verified and closed. */
    fun showRewardVideo(listener: RewardListener) {
        handler.post { listener.onAdShow() }
        handler.postDelayed({ listener.onRewardVerify() }, 1000)
        handler.postDelayed({ listener.onAdClose() }, 1000)
    }
}
