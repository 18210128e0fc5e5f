package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.lxj.xpopup.core.CenterPopupView

/**
 * The challenge result: [status] 0 the challenge is over and may be signed up for again (option 0),
 * 1 its reward can be withdrawn (option 1). Either option closes it; [onDismiss] hears every close.
 */
@SuppressLint("ViewConstructor")
class AnswerResultDialog(
    activity: Activity,
    private val status: Int,
    private val data: AnswerQYResultBean.Result?,
    private val onOptionAction: (Int) -> Unit,
    private val onDismiss: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_answer_common

    override fun onCreate() {
        super.onCreate()
        // A missing result counts as zero levels.
        val levels = data?.cgNum ?: 0
        findViewById<TextView>(R.id.tv_title).setText(if (status == 0) R.string.ah_result_over_title else R.string.ah_result_withdraw_title)
        findViewById<TextView>(R.id.tv_content).text = if (status == 0) context.getString(R.string.ah_result_over_content, levels)
        else context.getString(R.string.ah_result_withdraw_content, levels, data?.money ?: "0")
        findViewById<TextView>(R.id.tv_confirm).apply {
            setText(if (status == 0) R.string.ah_result_apply else R.string.ah_result_withdraw)
            // The button closes the dialog, then passes status on: 0 means sign up again, 1 means
            // withdraw.
            setOnClickListener {
                dismiss()
                onOptionAction(status)
            }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    /**
     * This runs on every close, whether from an option or the close icon. The caller can't read it
     * as a cancel.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismiss.invoke()
    }
}
