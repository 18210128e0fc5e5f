// Stand-in for XPopup (com.lxj.xpopup, not served here): a centred confirm popup on the caller's
// layout, which holds XPopup's ids tv_title, tv_content, tv_cancel and tv_confirm.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * Empty texts keep the layout's own (an empty title or content is hidden); a button runs its
 * listener, then closes the popup. [isHideCancel] hides the cancel button.
 */
class ConfirmPopupView(context: Context, private val bindLayoutId: Int) : CenterPopupView(context) {

    internal var title: CharSequence? = null
    internal var content: CharSequence? = null
    internal var cancelText: CharSequence? = null
    internal var confirmText: CharSequence? = null
    internal var confirmListener: OnConfirmListener? = null
    internal var cancelListener: OnCancelListener? = null
    internal var isHideCancel = false

    override fun getImplLayoutId(): Int = bindLayoutId

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        if (title.isNullOrEmpty()) tvTitle?.visibility = View.GONE else tvTitle?.text = title
        if (content.isNullOrEmpty()) tvContent?.visibility = View.GONE else tvContent?.text = content
        if (!cancelText.isNullOrEmpty()) tvCancel?.text = cancelText
        if (!confirmText.isNullOrEmpty()) tvConfirm?.text = confirmText
        if (isHideCancel) tvCancel?.visibility = View.GONE
        tvCancel?.setOnClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            confirmListener?.onConfirm()
            dismiss()
        }
    }
}
