// Stand-in for XPopup (com.lxj.xpopup, not served here): the animations a popup may show with. The
// stand-in shows every popup at once, without animation.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom
}
