/*
 * Full-screen popup that shows a cash amount and lets the user either close it or open it. Each
 * button reports 0 or 1 to the callback and then dismisses. onCreate wires both buttons, plays a
 * guide animation until the open button is first used, fills in the amount and asks loadAd to fill
 * the bottom ad container. AppConfig's showing flag is set at the end of onCreate and cleared in
 * beforeDismiss.
 */
package com.ralrolio.common_business.ninelottery.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrolio.common_business.R
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ClickCallback
import unnamed.SingleClick
import unnamed.SpUtils

@SuppressLint("ViewConstructor")
class HomeRandomTxDialog(
    private val activity: Activity,
    private val money: String,
    private val callback: ClickCallback<in Int, Unit>
) : FullScreenPopupView(activity) {

    // 用于记录是否展示过引导的sp存储key值
    private val guideKey = "random_dialog_guide_view_key"

    companion object {
        fun show(activity: Activity, money: String, callback: ClickCallback<in Int, Unit>): BasePopupView {
            val builder = DialogUtils.createPopupBuilder(activity)

            // Caps the popup at the full screen size in both directions.
            builder.maxWidth(ScreenUtils.getScreenWidth(activity))
            builder.maxHeight(ScreenUtils.getScreenHeight(activity))

            val dialog = HomeRandomTxDialog(activity, money, callback)
            builder.asCustom(dialog)
            dialog.show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_random_tx
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        AppConfig.setHomeRandomTxShowing(false)
    }

    override fun onCreate() {
        super.onCreate()

        // Close reports 0 and leaves the guide preference untouched, so the guide still appears on
        // the next display.
        findViewById<View>(R.id.closeIv).setOnClickListener {
            callback.invoke(0)
            dismiss()
        }

        //展开
        val openIv = findViewById<View>(R.id.openIv)
        val anim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        // The button animation repeats without end.
        anim.repeatCount = Animation.INFINITE
        openIv.animation = anim
        openIv.setOnClickListener(OpenClickListener(this))

        // 如果没有展示过引导，则展示引导
        if (SpUtils.getBoolean(guideKey, true)) {
            val guideAnim = findViewById<LottieAnimationView>(R.id.clickGetGoldShouZhiTv)
            guideAnim.visible()
            // Posted so the animation starts after the view has been laid out.
            guideAnim.post {
                playGuideAnimation(guideAnim)
            }
        }
        findViewById<TextView>(R.id.redNumTv).text = money

        findViewById<FrameLayout>(R.id.adContainer)?.run {
            loadAd(this, "\u73b0\u91d1\u5929\u5929\u9886\u5f39\u7a97\u5e95\u90e8\u5e7f\u544a")
        }

        // The showing flag is set only at the end of onCreate, after loadAd has already read it;
        // beforeDismiss clears it.
        AppConfig.setHomeRandomTxShowing(true)
    }

    // 播放引导动画
    private fun playGuideAnimation(animation: LottieAnimationView) {
        animation.playAnimation()
    }

    fun loadAd(container: FrameLayout?, slotId: String) {
        // When AppConfig already reports this popup as showing, the container is hidden and no ad
        // is requested.
        if (AppConfig.isHomeRandomTxShowing()) {
            container?.gone()
            return
        }
        FeedAdSmallPresenter(activity).apply {
            setAdSlot(
                1,
                slotId
            )
        }.showAd(container, activity)
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    private class OpenClickListener(private val dialog: HomeRandomTxDialog) : View.OnClickListener {
        @SingleClick
        override fun onClick(it: View) {
            // 标记是否展示过引导
            SpUtils.put(dialog.guideKey, false)
            // 开
            dialog.callback.invoke(1)
            dialog.dismiss()
        }
    }
}
