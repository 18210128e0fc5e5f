// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder that hands options to a
// custom popup, and the confirm popup it builds.
package com.lxj.xpopup

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class XPopup private constructor() {

    /** Collects the options of one popup: its max width and height, and what back and outside taps do. */
    class Builder(private val context: Context?) {

        private var maxWidth = 0
        private var maxHeight = 0
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var hasShadowBg = true

        /** The most width the popup's content may take, in px. */
        fun maxWidth(maxWidth: Int): Builder = apply { this.maxWidth = maxWidth }

        /** The most height the popup's content may take, in px. */
        fun maxHeight(maxHeight: Int): Builder = apply { this.maxHeight = maxHeight }

        /** Whether back closes the popup (true) or is held by it (false) while it shows. */
        fun dismissOnBackPressed(dismiss: Boolean): Builder = apply { dismissOnBackPressed = dismiss }

        /** Whether a tap on the dim layer outside the content closes the popup. */
        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { dismissOnTouchOutside = dismiss }

        /** Whether the popup keeps clear of the navigation bar; the stand-in lays it over the page's content, clear of it already. */
        fun hasNavigationBar(hasNavigationBar: Boolean): Builder = this

        /** Whether the layer behind the popup is dimmed; false leaves the page below undimmed. */
        fun hasShadowBg(hasShadowBg: Boolean): Builder = apply { this.hasShadowBg = hasShadowBg }

        /** The colour of the layer behind the popup; the stand-in keeps its own. */
        fun shadowBgColor(color: Int): Builder = this

        /** How the popup comes in; the stand-in shows it at once. */
        fun popupAnimation(animation: PopupAnimation): Builder = this

        /** Shifts the popup down by px; the stand-in keeps it where its layout puts it (as for 0). */
        fun offsetY(offsetY: Int): Builder = this

        /** Whether the popup takes the focus; the stand-in never takes it. */
        fun isRequestFocus(requestFocus: Boolean): Builder = this

        /** Whether a dismissed popup is destroyed; the stand-in's popups are built anew for each show. */
        fun isDestroyOnDismiss(destroy: Boolean): Builder = this

        /** Whether the keyboard opens for an input in the popup; the stand-in never opens it. */
        fun autoOpenSoftInput(open: Boolean): Builder = this

        /** Whether the popup moves up above the keyboard; the stand-in never opens the keyboard, so it stays. */
        fun moveUpToKeyboard(move: Boolean): Builder = this

        /** Whether the popup can be dragged away; the stand-in's popups never are. */
        fun enableDrag(enable: Boolean): Builder = this

        /**
         * A confirm popup on [bindLayoutId] (which holds tv_title, tv_content, tv_cancel, tv_confirm):
         * empty texts keep the layout's, [isHideCancel] hides cancel. It still has to be shown.
         */
        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?, confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean, bindLayoutId: Int
        ): ConfirmPopupView {
            val popup = ConfirmPopupView(requireNotNull(context), bindLayoutId)
            popup.title = title
            popup.content = content
            popup.cancelText = cancelBtnText
            popup.confirmText = confirmBtnText
            popup.confirmListener = confirmListener
            popup.cancelListener = cancelListener
            popup.isHideCancel = isHideCancel
            asCustom(popup)
            return popup
        }

        /** Gives the options to the popup; it still has to be shown. */
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also {
            it.maxWidth = maxWidth
            it.maxHeight = maxHeight
            it.dismissOnBackPressed = dismissOnBackPressed
            it.dismissOnTouchOutside = dismissOnTouchOutside
            if (!hasShadowBg) it.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
