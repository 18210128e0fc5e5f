/*
 * Decides whether and how an ad runs around the gold reward dialog, and sends the double-gold
 * request that follows it. isDoubleAdAvailable and clickDoubleBtn read cddn_ad_jbjljgtcfb, and
 * showNotClickDoubleBtnAd reads cddn_ad_jbjljgtc. Each of those values picks reward, full-screen
 * or interstitial ads. Reward video is handed to the dialog fragment through RewardVideoParam. The
 * full-screen and interstitial paths call requestDoubleGold from their own listeners, but only
 * when requestGold is true. requestDoubleGold turns the server reply into a success or error call
 * on the GoldListener.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import android.text.TextUtils
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.LoginPositions
import com.garrilix.common.utils.ToastUtils
import unnamed.AdListener
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.GoldListener
import unnamed.GoldRequest
import unnamed.RequestCallback
import unnamed.UserManager

object GoldDialogAdHelper {

    /**
     * Shared by every caller in the process, because this is a singleton object, and it is never
     * reset, so the every-third count runs across dialogs.
     */
    private var callCount = 1 // 默认从1开始

    /**
     * 是否可以展示双倍奖励相关的广告（即金币额双倍领取按钮）
     */
    fun isDoubleAdAvailable(mDid: String): Boolean {
        // An empty did means there is nothing to double, so the button is hidden whatever the
        // config says.
        if (TextUtils.isEmpty(mDid)) {
            return false
        }

        // 从AppConfig获取金币双倍广告配置
        val adCddnListBean = AppConfigHolder.appConfigBean.ad_cddn_list
            ?: return false

        val showType = adCddnListBean.cddn_ad_jbjljgtcfb
        // Only 1, 2 and 3 have an ad branch in clickDoubleBtn. Value 0 is handled there by a
        // direct request, but it still hides the button here.
        return showType in 1..3
    }

    /**
     * 不点击双倍按钮的情况下展示广告
     */
    fun showNotClickDoubleBtnAd(dialog: BaseNineLotteryDialogFragment) {
        // 每三次调用中只执行一次业务逻辑
        // 计数为3的倍数时执行，其余时候跳过
        if (callCount++ % 3 != 0) {
            // Post-increment compares the old value: calls see 1 and 2 and skip, the third sees 3
            // and runs, then 6, 9 and so on.
            return
        }

        val adCddnListBean = AppConfigHolder.appConfigBean.ad_cddn_list
            ?: return


        val type = adCddnListBean.cddn_ad_jbjljgtc//未点击广告展示返回

        val position = LoginPositions.NOT_CLICK_DOUBLE
        // No did and no listener are passed, so these ads never trigger a gold request. Any type
        // outside 1..3 shows nothing.
        when (type) {
            1 -> {
                AppLog.d("GoldDialog", "showNotClickDoubleBtnAd: rewardVideo")
                showRewardVideoAd(dialog, "", position, false, null)
            }
            2 -> {
                AppLog.d("GoldDialog", "showNotClickDoubleBtnAd: fullVideo")
                showFullScreenVideoAd(dialog, "", position, false, null)
            }
            3 -> {
                AppLog.d("GoldDialog", "showNotClickDoubleBtnAd: interVideo")
                showInterFullAd(dialog, "", position, false, null)
            }
        }

        AppLog.d("GoldDialog", "showNotClickDoubleBtnAd")
    }

    /**
     * 点击双倍按钮的情况下展示广告
     */
    fun clickDoubleBtn(
        dialog: BaseNineLotteryDialogFragment,
        mDid: String,
        goldListener: GoldListener
    ) {
        val adCddnListBean = AppConfigHolder.appConfigBean.ad_cddn_list
        if (adCddnListBean == null) {
            requestDoubleGold(mDid, goldListener)
            return
        }
        val type = adCddnListBean.cddn_ad_jbjljgtcfb

        val position = LoginPositions.DOUBLE_GOLD
        // A type outside 0..3 matches no branch, so no request is made and goldListener is never
        // called.
        when (type) {
            0 -> {
                requestDoubleGold(mDid, goldListener)
            }
            1 -> {
                AppLog.d("GoldDialog", "clickDoubleBtn: rewardVideo")
                showRewardVideoAd(dialog, mDid, position, true, goldListener)
            }
            2 -> {
                AppLog.d("GoldDialog", "clickDoubleBtn: fullVideo")
                showFullScreenVideoAd(dialog, mDid, position, true, goldListener)
            }
            3 -> {
                AppLog.d("GoldDialog", "clickDoubleBtn: interFull")
                showInterFullAd(dialog, mDid, position, true, goldListener)
            }
        }
    }

    private fun showRewardVideoAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        requestGold: Boolean,
        goldListener: GoldListener?
    ) {
        val param = RewardVideoParam().also {
            it.type = 2000
            it.taskId = ""
            it.position = position
            // The did is filled in only when a gold request is wanted, so non-doubling ads carry
            // an empty did.
            it.did = if (requestGold) mDid else ""
        }
        // The gold grant for this path is not made in this object. It depends on what the
        // fragment's showAd does with the param.
        fragment.showAd(param)
    }

    private fun showFullScreenVideoAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        requestGold: Boolean,
        goldListener: GoldListener?
    ) {
        FullScreenPresenter.create(
            fragment.mActivity
        ).showAd(position, object : AdListener {
            // Both close and reward call requestDoubleGold; whichever comes first sends the one
            // gold request.
            private var requested = false
            override fun onAdClose() {
                if (requested) return
                requested = true
                if (requestGold) {
                    requestDoubleGold(mDid, goldListener)
                }
            }

            override fun onAdShow() {
            }

            override fun onAdReward() {
                if (requested) return
                requested = true
                if (requestGold) {
                    requestDoubleGold(mDid, goldListener)
                }
            }
        }, fragment.mActivity)
    }

    private fun showInterFullAd(
        fragment: BaseNineLotteryDialogFragment,
        mDid: String,
        position: Int,
        requestGold: Boolean,
        goldListener: GoldListener?
    ) {
        InterFullSinglePresenter.create(
            fragment.mActivity
        ).showAd(position, object : AdListener {
            // This is the same one-shot guard as the full-screen listener. It is kept per listener
            // object, so each showAd call gets its own flag.
            private var requested = false
            override fun onAdClose() {
                if (requested) return
                requested = true
                if (requestGold) {
                    requestDoubleGold(mDid, goldListener)
                }
            }

            override fun onAdShow() {
            }

            override fun onAdReward() {
                if (requested) return
                requested = true
                if (requestGold) {
                    requestDoubleGold(mDid, goldListener)
                }
            }
        }, fragment.mActivity)
    }

    private fun requestDoubleGold(
        mDid: String,
        goldListener: GoldListener?
    ) {
        // Every transport error is reported with one fixed message, and errMsg and code are
        // dropped.
        GoldRequest(object : RequestCallback<GoldBean?> {
            override fun onError(errMsg: String, code: Int) {
                if (goldListener != null) {
                    goldListener.onError("网络错误、请稍后重试")
                }
            }

            override fun onSuccess(t: GoldBean?, code: Int) {
                // A null body returns without calling goldListener, so the caller gets neither
                // success nor error.
                if (t == null) return
                // Any code other than 200 is a server refusal. Its msg is toasted and forwarded,
                // and a null msg becomes an empty string.
                if (code == 200) {
                    if (goldListener != null) {
                        goldListener.onSuccess(
                            t,
                            "double"
                        )
                    }
                } else {
                    ToastUtils.showToast(t.msg)
                    if (goldListener != null) goldListener.onError(t.msg ?: "")
                }
            }
        }).request(UserManager.getInstance().token, mDid, "")
    }
}
