package com.ralrolio.common_business.ninelottery.dialog.gold

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.RewardVideoParam
import com.ralrolio.common_business.R

/**
 * A popup of the cash lottery: a full-screen transparent dialog over the page, with the page's
 * activity and the rewarded video it may show.
 */
abstract class BaseNineLotteryDialogFragment : DialogFragment() {

    lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host context is not an Activity. Calling showAd before attach fails, since
        // mActivity is set only here.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
        // Back and outside taps do not dismiss it; only the popup's own buttons close it.
        isCancelable = false
    }

    /** Plays the rewarded video of [param]; once its reward is verified, [onAdRewarded] gets it. */
    fun showAd(param: RewardVideoParam) {
        // Only a verified reward calls back. A closed or failed video gives nothing.
        ADHelper.showRewardVideoWithCallbacks(mActivity, param, onSuccessCallback = { onAdRewarded(param) })
    }

    open fun onAdRewarded(param: RewardVideoParam) {}
}
