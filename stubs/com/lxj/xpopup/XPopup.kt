// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder that hands options to a
// custom popup.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup private constructor() {

    /** Collects the options of one popup; only the max height is kept. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {

        private var maxHeight = 0

        /** The most height the popup's content may take, in px. */
        fun maxHeight(maxHeight: Int): Builder = apply { this.maxHeight = maxHeight }

        /** Gives the options to the popup; it still has to be shown. */
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView.also { it.maxHeight = maxHeight }
    }
}
