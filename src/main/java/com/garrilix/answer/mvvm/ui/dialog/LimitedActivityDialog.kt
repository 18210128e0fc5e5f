package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The limited-time challenge offer. With an [OnDialogListener] sign up and close close it; with an
 * [OnActionListener] sign up leaves it open for its caller to close on success, and every close is
 * reported through onDismiss. The rules link leaves it open.
 */
@SuppressLint("ViewConstructor")
class LimitedActivityDialog private constructor(
    activity: Activity,
    private val dialogListener: OnDialogListener?,
    private val actionListener: OnActionListener?
) : CenterPopupView(activity) {

    /**
     * Each public constructor sets exactly one listener; the private one is never open to both.
     */
    constructor(activity: Activity, listener: OnDialogListener) : this(activity, listener, null)

    constructor(activity: Activity, listener: OnActionListener) : this(activity, null, listener)

    interface OnDialogListener {
        fun onClose()
        fun onSignUp()
        fun onRuleClick()
    }

    interface OnActionListener {
        fun onDismiss()
        fun onApplyClick()
        fun onRuleClick()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_limited_activity

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            // Only the dialog listener hears the close icon. The action listener learns of it
            // through onDismiss.
            dismiss()
            dialogListener?.onClose()
        }
        findViewById<View>(R.id.tv_sign_up).setOnClickListener {
            // An action listener keeps the dialog open, so its caller can close it once sign-up
            // succeeds.
            if (actionListener != null) {
                actionListener.onApplyClick()
            } else {
                dismiss()
                dialogListener?.onSignUp()
            }
        }
        findViewById<View>(R.id.tv_rules).setOnClickListener {
            // Only one listener is non-null, so exactly one hears the rules tap.
            dialogListener?.onRuleClick()
            actionListener?.onRuleClick()
        }
    }

    /**
     * This fires on every dismissal, including the caller's close after a successful sign-up.
     */
    override fun onDismiss() {
        super.onDismiss()
        actionListener?.onDismiss()
    }
}
