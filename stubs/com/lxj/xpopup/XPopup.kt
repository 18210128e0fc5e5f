// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder that hands options to a
// custom popup.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup private constructor() {

    /** Collects the options of one popup: its max width and height, and what back and outside taps do. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context?) {

        private var maxWidth = 0
        private var maxHeight = 0
        private var dismissOnBackPressed: Boolean? = null
        private var dismissOnTouchOutside: Boolean? = null

        /** The most width the popup's content may take, in px. */
        fun maxWidth(maxWidth: Int): Builder = apply { this.maxWidth = maxWidth }

        /** The most height the popup's content may take, in px. */
        fun maxHeight(maxHeight: Int): Builder = apply { this.maxHeight = maxHeight }

        /** Whether back closes the popup (true) or is held by it (false) while it shows. */
        fun dismissOnBackPressed(dismiss: Boolean): Builder = apply { dismissOnBackPressed = dismiss }

        /** Whether a tap on the dim layer outside the content closes the popup. */
        fun dismissOnTouchOutside(dismiss: Boolean): Builder = apply { dismissOnTouchOutside = dismiss }

        /** Gives the options to the popup; it still has to be shown. */
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also {
            it.maxWidth = maxWidth
            it.maxHeight = maxHeight
            it.dismissOnBackPressed = dismissOnBackPressed
            it.dismissOnTouchOutside = dismissOnTouchOutside
        }
    }
}
