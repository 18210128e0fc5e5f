package com.garrilix.walk.guide

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.garrilix.common.bean.walk.GuideTouchEvent
import org.greenrobot.eventbus.EventBus
import unnamed.SpUtils

/**
 * The home page's guide overlays, the last step of the home guide flow that
 * [GuideHomeHelper.startGuide] begins: GuideMainWalk2 under the charge-gold button, then
 * GuideMainWalk3 over the red-packet slot; tapping its picture taps the slot (GuideTouchEvent(3)).
 * They show once per device.
 */
object GuideMainUtils {

    /** One guide step: its [liveData] is true while it shows and false once it went. */
    class GuideStep {
        /**
         * No initial value: observers hear nothing until the first step shows.
         */
        val liveData = MutableLiveData<Boolean>()
    }

    private const val KEY_SHOWN = "KEY_MAIN_GUIDE_SHOWN"

    private val mainGuide = GuideStep()
    private val redEnvelopeGuide = GuideStep()
    /**
     * Cleared as soon as a sequence shows, so each markStarted allows one sequence.
     */
    private var started = false
    /**
     * Non-null exactly while an overlay is up: show sets it, the dismiss listener clears it.
     */
    private var guide: Guide? = null
    private var signedUp = false

    /** The whole overlay sequence. */
    fun getMainGuide(): GuideStep = mainGuide

    /** Its red-packet step. */
    fun getRedEnvelopeGuide(): GuideStep = redEnvelopeGuide

    /** The home guide flow began; its overlays may show once it reaches them. */
    fun markStarted() {
        started = true
    }

    /** True while an overlay is up. */
    fun isGuideShowing(): Boolean = guide != null

    /** True once the overlays were seen on this device. */
    fun isGuideShown(): Boolean = SpUtils.getBoolean(KEY_SHOWN, false)

    /** The user signed up for the limited-time challenge from the home guide. */
    fun setSignedUp(signedUp: Boolean) {
        this.signedUp = signedUp
    }

    /**
     * Shows the overlays over [chargeView] and then [redPacketView] (skipped when null). Nothing
     * happens unless the flow was started, or once they were seen.
     */
    fun showMainGuide(activity: Activity, chargeView: View, redPacketView: View?) {
        if (!started || guide != null || isGuideShown()) return
        started = false
        mainGuide.liveData.value = true
        show(activity, GuideBuilder().setTargetView(chargeView).addComponent(GuideMainWalk2())) {
            if (redPacketView == null) finish() else showRedPacketStep(activity, redPacketView)
        }
    }

    private fun showRedPacketStep(activity: Activity, redPacketView: View) {
        val component = GuideMainWalk3(redPacketView)
        component.setCallback {
            // The overlay is dismissed before the slot tap is posted.
            guide?.dismiss()
            EventBus.getDefault().post(GuideTouchEvent(3))
        }
        redEnvelopeGuide.liveData.value = true
        show(activity, GuideBuilder().setTargetView(redPacketView).addComponent(component)) {
            // GuideMainWalk3 hid the slot behind its picture.
            redPacketView.visibility = View.VISIBLE
            redEnvelopeGuide.liveData.value = false
            finish()
        }
    }

    private fun show(activity: Activity, builder: GuideBuilder, onDismiss: () -> Unit) {
        builder.setOnVisibilityChangedListener(object : EmptyGuideListener() {
            override fun onDismiss() {
                // Cleared before onDismiss, because onDismiss may show the next step and set a new
                // guide; clearing it afterwards would lose that one.
                guide = null
                onDismiss()
            }
        })
        guide = builder.createGuide().also { it.show(activity) }
    }

    private fun finish() {
        // Runs after the last step shown, whether or not the red-packet step ran.
        SpUtils.putBoolean(KEY_SHOWN, true)
        SpUtils.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true)
        mainGuide.liveData.value = false
    }
}
