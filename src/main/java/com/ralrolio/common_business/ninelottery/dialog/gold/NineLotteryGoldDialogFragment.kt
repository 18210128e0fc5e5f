package com.ralrolio.common_business.ninelottery.dialog.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.utils.ToastUtils
import com.ralrolio.common_business.R
import org.greenrobot.eventbus.EventBus
import unnamed.GoldListener
import unnamed.GoldRequest
import unnamed.RequestCallback
import unnamed.UserManager

/**
 * The gold a lottery draw won (the server has already added it). "开心收下" and the close icon
 * take it as it is; the double button, offered for a did when the ad config has a double ad,
 * plays that ad and has the server grant the did's gold once more.
 */
class NineLotteryGoldDialogFragment : BaseNineLotteryDialogFragment() {

    private var count: String? = null
    private var position = 0
    private var showDouble = false
    private var did = ""
    private var earned = 0
    private var dismissListener: ((earnedGold: Int, isGetGold: Boolean) -> Unit)? = null

    companion object {
        fun newInstance() = NineLotteryGoldDialogFragment()
    }

    /** [count] gold won on the page at [position]; [showDouble] offers the double for [did]. [scene] names the popup. */
    fun setGoldData(count: String?, position: Int, showDouble: Boolean, @Suppress("UNUSED_PARAMETER") scene: String, did: String) {
        this.count = count
        this.position = position
        this.showDouble = showDouble
        this.did = did
        // A missing or non-integer count counts as 0: "120" gives 120, "12.5" gives 0.
        earned = count?.toIntOrNull() ?: 0
    }

    fun setOnGoldDismissListener(listener: (earnedGold: Int, isGetGold: Boolean) -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_nine_lottery_gold, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showGold(view)
        val doubleBtn = view.requireViewById<View>(R.id.double_btn)
        // The button shows only when the caller offers it and the ad config has a double ad for
        // this did.
        doubleBtn.visibility = if (showDouble && GoldDialogAdHelper.isDoubleAdAvailable(did)) View.VISIBLE else View.GONE
        doubleBtn.setOnClickListener {
            GoldDialogAdHelper.clickDoubleBtn(this, did, object : GoldListener {
                override fun onError(message: String) {
                    ToastUtils.showToast(message)
                }

                override fun onSuccess(bean: GoldBean?, message: String) {
                    // A null bean does nothing, and the dialog stays open.
                    if (bean != null) onDoubled(bean)
                }
            })
        }
        // Accept and the close icon share this path: the ad for not doubling plays, then the
        // dialog closes with the gold as it is.
        val take = View.OnClickListener {
            GoldDialogAdHelper.showNotClickDoubleBtnAd(this)
            close()
        }
        view.requireViewById<View>(R.id.accept_btn).setOnClickListener(take)
        view.requireViewById<View>(R.id.close_iv).setOnClickListener(take)
    }

    /**
     * Does nothing once the view is gone.
     */
    private fun showGold(view: View? = this.view) {
        view?.findViewById<TextView>(R.id.gold_tv)?.text = "+$earned"
    }

    /** The double's video was watched: the server grants the did's gold once more. */
    override fun onAdRewarded(param: RewardVideoParam) {
        // Only the double's video with a did counts; any other video is ignored. This check is
        // what the !! below relies on.
        if (param.position != LoginPositions.DOUBLE_GOLD || param.did.isNullOrEmpty()) return
        GoldRequest(object : RequestCallback<GoldBean?> {
            override fun onError(errMsg: String, code: Int) {
                ToastUtils.showToast("网络错误、请稍后重试")
            }

            override fun onSuccess(t: GoldBean?, code: Int) {
                // Only GRANTED counts as doubled. Any other code shows the server's message and
                // leaves the dialog open.
                if (t != null && code == GoldRequest.GRANTED) onDoubled(t) else ToastUtils.showToast(t?.msg)
            }
        }).request(UserManager.getInstance().token, param.did!!, "")
    }

    private fun onDoubled(bean: GoldBean) {
        // The granted gold is added to what was won: 120 won and 120 granted shows +240.
        earned += bean.gold
        showGold()
        close()
    }

    private fun close() {
        // The home page is refreshed only when some gold was earned. The listener gets the total
        // and whether it is above 0.
        if (earned > 0) EventBus.getDefault().post(RefreshHomeEvent(position))
        dismissListener?.invoke(earned, earned > 0)
        // Allows the close to come from a callback after the state was saved without throwing.
        dismissAllowingStateLoss()
    }
}
