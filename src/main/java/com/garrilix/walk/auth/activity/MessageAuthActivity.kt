package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.bean.qcjb.BindMobileBean
import com.garrilix.common.bean.qcjb.SendCodeBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Verifies the user's phone by SMS: the server sends a code to the number entered and checks the
 * code typed back. Once verified it posts UserVerityEvent for the "position" extra of the page that
 * opened this one and closes.
 */
@Route(path = "/b_walk_feed/MessageAuthActivity")
class MessageAuthActivity : AppCompatActivity() {

    /**
     * Lazy because ViewModelProvider needs the created activity; it is first used on a button tap.
     */
    private val requests by lazy { RequestManager.getInstance(ViewModelProvider(this)[BaseViewModel::class.java]) }
    /**
     * Null when the opener passed no "position"; it is posted as is.
     */
    private val position by lazy { intent.getStringExtra("position") }
    private lateinit var phoneEt: EditText
    private lateinit var codeEt: EditText
    private lateinit var tipTv: TextView
    /**
     * Set only after a successful send. verify() uses this number, not the field, so editing the
     * phone afterwards still checks the number the code went to.
     */
    private var sentTo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        title = getString(R.string.message_auth_title)
        phoneEt = findViewById(R.id.et_phone)
        codeEt = findViewById(R.id.et_code)
        tipTv = findViewById(R.id.tv_tip)
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.tv_verify).setOnClickListener { verify() }
    }

    private fun sendCode() {
        val phone = phoneEt.text.toString().trim()
        // Accepts exactly 11 digits starting with 1 after trimming; anything else sends no
        // request.
        if (!phone.matches(Regex("1\\d{10}"))) {
            tipTv.setText(R.string.message_auth_bad_phone)
            return
        }
        requests.sendSmsCode(phone, object : RequestManager.ResultListener<SendCodeBean.Result> {
            override fun onSuccess(data: SendCodeBean.Result, code: Int, msg: String?) {
                sentTo = phone
                tipTv.text = getString(R.string.message_auth_sent, phone)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // Falls back to the generic message when the server gives none.
                tipTv.text = msg ?: getString(R.string.message_auth_failed)
            }
        })
    }

    private fun verify() {
        val phone = sentTo
        val code = codeEt.text.toString().trim()
        if (phone == null) {
            tipTv.setText(R.string.message_auth_send_first)
            return
        }
        if (code.isEmpty()) {
            tipTv.setText(R.string.message_auth_enter_code)
            return
        }
        requests.verifySmsCode(phone, code, object : RequestManager.ResultListener<BindMobileBean.Result> {
            override fun onSuccess(data: BindMobileBean.Result, code: Int, msg: String?) {
                // Posted before finish so the opening page gets the result while this one closes.
                EventBus.getDefault().post(UserVerityEvent(position, true))
                finish()
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                tipTv.text = msg ?: getString(R.string.message_auth_failed)
            }
        })
    }

}
