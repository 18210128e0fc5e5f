package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.helper.ToastHelper
import com.lxj.xpopup.core.CenterPopupView

/** Binds a phone before the challenge withdraw: the number, its SMS code, then the bind; the page closes it once bound. */
@SuppressLint("ViewConstructor")
class SecurityVerificationDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {

    /**
     * The page can read these. They're set only in onCreate, so reading them earlier throws.
     */
    lateinit var phoneInput: EditText
        private set

    lateinit var codeInput: EditText
        private set

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_common

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).setText(R.string.ah_security_title)
        val body = findViewById<LinearLayout>(R.id.ll_body)
        phoneInput = EditText(context).apply {
            setHint(R.string.ah_security_phone)
            inputType = InputType.TYPE_CLASS_PHONE
        }
        codeInput = EditText(context).apply {
            setHint(R.string.ah_security_code)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val send = TextView(context).apply {
            setText(R.string.ah_security_send)
            // The id lets other code find this button inside the popup.
            id = R.id.tv_send_code
            setTextColor(0xFFF0393A.toInt())
            setPadding(0, 16, 0, 16)
            setOnClickListener {
                val phone = phoneInput.text.toString().trim()
                // Only an entry of exactly 11 characters gets a code. Any other length toasts the
                // phone hint again.
                if (phone.length != 11) ToastHelper.showToast(context.getString(R.string.ah_security_phone)) else vm.sendCode(phone)
            }
        }
        // The body order is phone, send button, then code.
        body.addView(phoneInput)
        body.addView(send)
        body.addView(codeInput)
        findViewById<TextView>(R.id.tv_confirm).apply {
            setText(R.string.ah_security_confirm)
            setOnClickListener {
                val code = codeInput.text.toString().trim()
                // Only an empty code is stopped here. The phone goes as typed, without the send
                // button's length check.
                if (code.isEmpty()) ToastHelper.showToast(context.getString(R.string.ah_security_code))
                else vm.bindPhone(phoneInput.text.toString().trim(), code)
            }
        }
        // Closing binds nothing. After a successful bind, the page closes the dialog.
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
