/*
 * Shows a full-screen popup telling the user how much is still missing before a 100 yuan
 * withdrawal, along with their stored avatar and withdrawal-type images. onCreate reads the avatar
 * URL, withdrawal type and ad switch from SpUtils, fills the bound layout and wires two buttons,
 * and onShow then stretches the content height. Both buttons dismiss the popup and report the
 * choice through the callback as an Int code: 0 for close, and 1 or 2 for continue, depending on
 * the ad switch at click time.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedFallContinueBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ImageLoader
import unnamed.SingleClick
import unnamed.SpUtils
import unnamed.singleClick

@SuppressLint("ViewConstructor")
class RedFallResultContinueDialog(
    activity: Activity,
    private val money: String,
    private val isYuan: Boolean,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    var binding: DialogRedFallContinueBinding? = null
    var timer: CountDownTimer? = null
    var ssb: SpannableStringBuilder? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_continue
    }

    /**
     * Caps the popup width at the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.instance)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        //头像
        val avatarUrl = SpUtils.getString("bind_avatar", "")
        //提现类型
        val withdrawType =
            SpUtils.getInt("red_sign_withdraw_type", 2)
        ssb = SpannableStringBuilder()
        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // The ad icon is shown only when red_ad_switch is 1, which matches the code 1 branch
            // of the continue button.
            it.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (SpUtils.getInt("red_ad_switch", 0) == 1) R.mipmap.icon_red_rain_samll_ad else 0,
                0, 0, 0
            )
            // An unparsable amount becomes 0f, so the text reads 0.0. Float formatting also adds a
            // decimal, so money "5" shows as 5.0.
            val tempMoney = money.toFloatOrNull() ?: 0f
            val tipMsg = "仅差${tempMoney}${if (isYuan) "元" else "金币"}，提现100元"
            ssb?.append(tipMsg)
            // The amount's span is located by searching for its formatted string, which first
            // occurs right after the two leading characters. For example, "仅差5.0元，提现100元" gives
            // start 2 and end 5.
            var start = tipMsg.indexOf(tempMoney.toString())
            var end = start + tempMoney.toString().length
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // the withdraw target "100" is the last one in the text; the amount may contain it too
            start = tipMsg.lastIndexOf("100")
            // For money "100" the text is "仅差100.0元，提现100元", so lastIndexOf skips the amount's
            // "100" and start lands on the target; end then adds its three characters.
            end = start + 3
            ssb?.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.color_FCECAA)),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.tipTv.text = ssb
            ImageLoader.load(context, avatarUrl, it.resultAvatarIv)
            it.withdrawTypeIv.setImageResource(
                if (withdrawType == 2) R.mipmap.red_zfb_small else R.mipmap.withdraw_wx
            )
            it.bottomIv.setImageResource(
                if (withdrawType == 2) R.mipmap.red_fall_continue_bottom_zfb else R.mipmap.red_fall_continue_bottom_wx
            )
            it.closeIv.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(it: View?) {
                    dismiss()
                    callback.invoke(0)
                }
            })
            it.continueTv.singleClick(1000L) {
                dismiss()
                // The switch is read again on click rather than reused from onCreate, so the code
                // sent (1 with ad, 2 without) follows the value stored now.
                if (SpUtils.getInt(
                        "red_ad_switch",
                        0
                    ) == 1
                ) {
                    callback.invoke(1)
                } else {
                    callback.invoke(2)
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
        val params: ViewGroup.LayoutParams = popupContentView.layoutParams
        //顶部内容padding
        val topPadding = 100
        // On every show, the height is set to the screen height plus 100 px, which makes the
        // content taller than the screen.
        params.height = ScreenUtils.getScreenHeight(AppConfig.instance) + topPadding
        popupContentView.layoutParams = params
    }
}
