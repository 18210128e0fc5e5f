/*
 * Shows a coin reward popup with the coin amount and the money it can be exchanged for. An
 * optional countdown starts as soon as the popup is created, and a bottom ad loads into its
 * container. When the countdown finishes, or the money text is tapped, the popup is dismissed and
 * callback runs. The timer is shared by both paths, so a tap cancels it and the callback runs only
 * once from that path.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedCoinResultBinding
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.AppConfigHolder
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedFallResultCoinDialog //金币奖励弹窗
    (
    private val activity: Activity,
    private val coinAmount: Int,
    private val money: String,
    private val callback: () -> Unit,
) : CenterPopupView(activity) {

    var binding: DialogRedCoinResultBinding? = null
    
    // Set only when auto_jump_time is positive. Otherwise it stays null and the cancel calls do
    // nothing.
    var timer: CountDownTimer? = null

    // 启动倒计时
    private fun startCountdown() {
        val timeMillis = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
        timer =  object : CountDownTimer(timeMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒更新一次
                val seconds = (millisUntilFinished / 1000) + 1
                // With 4,100 ms left, 4 + 1 shows "5s", so the count is rounded up.
                binding?.tvCountdown?.text = "${seconds}s自动兑换"
            }

            override fun onFinish() {
                timer?.cancel()
                dismiss()
                callback.invoke()
            }
        }.start()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_coin_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    // Stops pending ticks and onFinish so callback is not called after the popup is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val dialog = dialog
        if (dialog != null) {
            // The window's dim amount is set to 0.5 and its height to match the parent, and
            // FLAG_DIM_BEHIND makes the dim take effect.
            val lp = dialog.window!!.attributes
            lp.dimAmount = 0.5f
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = lp
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {  binding ->
            binding.tvCoinAmount.text=coinAmount.toString()
            binding.moneyChangeTv.text="可兑换$money"
            val timeMillis = AppConfigHolder.appConfigBean.auto_jump_time * 1000L
            // INVISIBLE keeps the countdown's space in the layout when the time is zero or
            // negative, unlike the GONE used by the withdraw dialog.
            binding.tvCountdown.setVisibility(if (timeMillis > 0) View.VISIBLE else View.INVISIBLE)
            if(timeMillis> 0){
                startCountdown()
            }
            loadBottomAd(binding.adContainer, BottomADParam(true,"红包雨结果弹窗",""))
            // Clicks within 500 ms are ignored. The timer is cancelled before dismiss so onFinish
            // cannot call callback a second time.
            binding.moneyChangeTv.singleClick(500L){
                timer?.cancel()
                dismiss()
                callback.invoke()
            }
        }
    }
    override fun onShow() {
        super.onShow()

        val params = popupContentView.layoutParams
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + 100
        popupContentView.setLayoutParams(params)
    }

    fun loadBottomAd(adContainer: FrameLayout?,param:BottomADParam) {
        // VIP users get no ad: the container is hidden and the presenter is never touched.
        if (AppConfig.isVip()) {
            adContainer?.gone()
            return
        }
        val adPresenter: AdPresenter =
            AdPresenter.getInstance(activity)
        // The ad parameters are set on the shared presenter before showAd, which draws into the
        // given container.
        adPresenter.setAdParams(param.isDialog, param.module_type, param.did)
        adPresenter.showAd(activity, adContainer)
    }
}
