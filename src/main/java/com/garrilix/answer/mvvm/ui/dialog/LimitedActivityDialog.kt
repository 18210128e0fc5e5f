package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** The limited-time challenge offer: sign up and close close it, the rules link leaves it open. */
@SuppressLint("ViewConstructor")
class LimitedActivityDialog(activity: Activity, private val listener: Listener) : CenterPopupView(activity) {

    interface Listener {
        fun onClose()
        fun onSignUp()
        fun onRulesClick()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_limited_activity

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
            listener.onClose()
        }
        findViewById<View>(R.id.tv_sign_up).setOnClickListener {
            dismiss()
            listener.onSignUp()
        }
        findViewById<View>(R.id.tv_rules).setOnClickListener { listener.onRulesClick() }
    }
}
