// Stand-in for XPopup (com.lxj.xpopup, not served here): the options one popup shows with, which a popup may
// change for itself (e.g. in onCreate).
package com.lxj.xpopup.core

import com.lxj.xpopup.interfaces.XPopupCallback

class PopupInfo {

    /** What back does while the popup shows: true (the default) closes it, false holds it. */
    var isDismissOnBackPressed: Boolean = true

    /** True (the default) when a tap on the dim layer outside the content closes the popup. */
    var isDismissOnTouchOutside: Boolean = true

    /** Hears the popup's steps; its onBackPressed may take the back press first. */
    var xPopupCallback: XPopupCallback? = null
}
