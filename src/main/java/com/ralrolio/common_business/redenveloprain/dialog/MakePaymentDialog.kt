/*
 * A full-screen popup that shows a paid-out amount counting up from zero, styled in one of two
 * colour schemes, with a close button, an action button and an optional ad below. The nested Build
 * collects options and constructs the dialog, then sets title and icon on it; onCreate reads all
 * of them when the view is created. The result goes to the caller as one integer code: 0 for the
 * close button, 1 for the action button, 2 for any other dismissal. notifyOnDismiss keeps a button
 * press from also reporting 2.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrolio.common_business.R
import com.ralrolio.common_business.redenveloprain.view.NumberFlipView
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.impl.FullScreenPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.InterceptClick

/**
 * btnType, btnText and hideClose can only be set through this constructor, because Build does not
 * pass them; with their defaults the action button keeps its layout text and the close button
 * stays visible.
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    context: Context,
    private val amount: String,
    private val type: Int = 0,
    private val desc: String = "",
    private val moduleType: String,
    private val showAd: Boolean,
    private val btnType: Int? = 1,
    private val btnText: String? = "",
    private val hideClose: Boolean? = false,
    private var callback: ((type: Int) -> Unit)
) : FullScreenPopupView(context) {
    private var title = "你已获得打款"
    private var iconRes: Int = R.mipmap.icon_make_payment_title
    /**
     * Cleared by both click handlers before they call dismiss, so onDismiss skips code 2 and the
     * caller gets only the button's code.
     */
    private var notifyOnDismiss: Boolean = true
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_payment
    }

    override fun onDismiss() {
        super.onDismiss()
        if (notifyOnDismiss) {
            callback(2)
        }
    }

    /**
     * type 1 selects the green scheme; every other value, including the default 0, selects the
     * blue scheme and its icon.
     */
    private fun applyTypeStyle(type: Int) {
        if (type == 1) {
            // 微信
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#38C622"))
                setStrokeColor(Color.parseColor("#128400"))
                intoBackground()
            }
            findViewById<ShapeTextView>(R.id.openIv).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#38C622"))
                intoBackground()
            }
            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#38C622"))
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_wx_big)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff17aa33_radius_6)
        } else {
            findViewById<ShapeConstraintLayout>(R.id.subContentLay).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#1576FB"))
                setStrokeColor(Color.parseColor("#0055A5"))
                intoBackground()
            }
            findViewById<ShapeTextView>(R.id.openIv).shapeDrawableBuilder.apply {
                setSolidColor(Color.parseColor("#1576FB"))
                intoBackground()
            }
            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#1A8EFB"))
            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_zhifubao)
            findViewById<NumberFlipView>(R.id.layAmountTv).setCharDefaultBackground(R.drawable.bg_ff55adff_radius_6)
        }
    }

    private fun loadAd(view: View) {
        // Without a container in the layout, no ad is requested.
        val adContainer = view.findViewById<FrameLayout?>(R.id.adContainerFly) ?: return
        if (AppConfig.isVip()) {
            // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
            // for members.
            adContainer.visibility = View.INVISIBLE
            return
        }
        // A context that is not an Activity skips the ad silently, since AdPresenter needs an
        // Activity.
        if (this@MakePaymentDialog.context !is Activity) return
        val adPresenter =
            AdPresenter.getInstance(this@MakePaymentDialog.context as Activity)
        adPresenter.setAdParams(true, moduleType, "")
        adPresenter.showAd(this@MakePaymentDialog.context as Activity, adContainer)
    }

    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()
        applyTypeStyle(type)
        val titleView = findViewById<ImageView>(R.id.titleView)
        val tvTitle = findViewById<TextView>(R.id.layTitleTv)
        val btnOpen = findViewById<TextView>(R.id.openIv)
        val tvRewardDesc = findViewById<TextView>(R.id.descTv)
        val ivClose = findViewById<View>(R.id.closeIv)
        val guide_anim = findViewById<LottieAnimationView>(R.id.guide_anim)
        tvTitle.text = title
        titleView.setImageResource(iconRes)
        Log.e("ralrolio","btnType:${btnType}")
        // Any btnType other than -1 and 2, such as the default 1, leaves the layout's button text
        // and animation unchanged.
        when (btnType) {
            -1 -> {
                guide_anim.visibility = View.GONE
                btnOpen.text = btnText
                // Overwrites the title set a few lines above, so for -1 the Build title is never
                // shown.
                tvTitle.text= "请联系客服审核"
            }
            2 -> {
                btnOpen.text = "继续提现"
                tvRewardDesc.gone()
                guide_anim.visibility = View.VISIBLE
            }
        }
        ivClose.visibility = if (hideClose == true) View.GONE else View.VISIBLE
        // step grows by 1 until the amount is less than 30 steps, capping how many increments the
        // flip animation goes through. For 1.0: 1/0.05 = 20, so step stays 0.05. For 100: 0.05,
        // 1.05, 2.05 and 3.05 all give 30 or more; 4.05 gives about 24.7, so step is 4.05.
        var step = 0.05f
        val nAmount = findViewById<NumberFlipView>(R.id.layAmountTv)
        // An amount that does not parse counts as 0, so the loop ends at once and the view flips
        // to 0.
        val last = amount.toFloatOrNull() ?: 0f
        while (last / step >= 30) {
            step += 1
        }
        // Whole amounts of 100 or more show no decimals (100 shows as "100"); smaller or
        // fractional amounts keep two (99 shows as "99.00").
        val format = if (last >= 100 && (last - last.toInt()) == 0f) "%.0f" else "%.2f"
        nAmount.flipTo(0f, last, 1000, step, format)
        ivClose.setOnClickListener @InterceptClick {
            notifyOnDismiss = false
            callback(0)
            this@MakePaymentDialog.dismiss()
        }
        btnOpen.setOnClickListener @InterceptClick {
            notifyOnDismiss = false
            callback(1)
            this@MakePaymentDialog.dismiss()
        }
        if (TextUtils.isEmpty(desc)) {
            findViewById<TextView>(R.id.descTv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.descTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.descTv).text = desc
        }
        // This runs after the desc block and the btnType branch, so the amount alone decides the
        // final visibility: at least 1 shows the view, anything less or unparseable hides it.
        tvRewardDesc.visibility = if ((amount.toFloatOrNull() ?: 0f) >= 1) View.VISIBLE else View.GONE
        if (showAd) {
            loadAd(this.rootView)
        }
    }

    override fun getPopupHeight() = 0

    override fun getPopupWidth() = 0

    class Build() {
        private var type = 0
        private var callback: ((code: Int) -> Unit) = {}
        private var showAd = true
        private var moduleType = "打款界面"
        private var desc: String = ""
        private var title = "你已获得打款"
        private var iconRes: Int = R.mipmap.icon_make_payment_title

        fun build(activity: Activity, amount: String): MakePaymentDialog {
            val dialog = MakePaymentDialog(
                activity,
                amount,
                type,
                desc,
                moduleType,
                showAd,
                callback = callback,
            )
            // title and iconRes are not constructor parameters, so they are written here after
            // construction; they take effect because onCreate reads them.
            dialog.title = title
            dialog.iconRes = iconRes
            return dialog
        }

        /**
         * enabled decides whether onCreate calls loadAd at all; type is the moduleType handed to
         * the ad presenter.
         */
        fun setModule(enabled: Boolean, type: String) = apply {
            this.moduleType = type
            this.showAd = enabled
        }

        fun setTitle(value: String) = apply { this.title = value }

        fun setIconRes(value: Int) = apply { this.iconRes = value }

        fun setDesc(value: String) = apply { this.desc = value }

        // The wrapped callback is delivered at most once
        fun setCallback(value: ((code: Int) -> Unit)) = apply {
            // The local var is captured by the lambda, so clearing it inside the wrapper makes any
            // later call do nothing.
            var cb: ((code: Int) -> Unit)? = value
            callback = {
                val current = cb
                if (current != null) {
                    cb = null
                    current(it)
                }
            }
        }

        /**
         * See applyTypeStyle: only 1 differs from the default scheme.
         */
        fun setType(value: Int) = apply { this.type = value }
    }
}
