package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** The home random-withdraw offer: "go" answers 1, close answers 0; either closes it. */
@SuppressLint("ViewConstructor")
class RandomTxDialog(activity: Activity, private val callback: (Int) -> Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_random_tx

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_go).setOnClickListener { answer(1) }
        findViewById<View>(R.id.iv_close).setOnClickListener { answer(0) }
    }

    private fun answer(result: Int) {
        // The popup is dismissed before the callback gets 1 or 0.
        dismiss()
        callback(result)
    }
}
