package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.answer.R
import com.garrilix.common.event.LoginPositions
import com.lxj.xpopup.core.CenterPopupView

/**
 * Out of energy: offers [energyAmount] energy, after a rewarded video when [showWatchAd], else at once;
 * [onTake] asks for it. The caller closes the popup once the energy is in.
 */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(
    private val activity: Activity,
    private val showWatchAd: Boolean,
    private val energyAmount: Int?,
    private val onTake: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_energy_over

    override fun onCreate() {
        super.onCreate()
        val take = findViewById<TextView>(R.id.tv_take)
        // A null amount shows as 0.
        take.text = context.getString(if (showWatchAd) R.string.ah_energy_watch else R.string.ah_energy_free, energyAmount ?: 0)
        take.setOnClickListener {
            // With an ad, onTake runs from the ad helper's callback instead of at once. Neither
            // path closes the dialog.
            if (showWatchAd) ADHelper.showRewardSingle(activity, LoginPositions.ANSWER_LIVES) { onTake() } else onTake()
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
