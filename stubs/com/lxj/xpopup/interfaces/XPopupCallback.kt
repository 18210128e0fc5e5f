// Stand-in for XPopup (com.lxj.xpopup, not served here): hears one popup's steps; set on its PopupInfo.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView

interface XPopupCallback {
    fun onCreated(popupView: BasePopupView?)
    fun beforeShow(popupView: BasePopupView?)
    fun onShow(popupView: BasePopupView?)
    fun beforeDismiss(popupView: BasePopupView?)
    fun onDismiss(popupView: BasePopupView?)

    /** True when the callback took the back press; false leaves it to the popup. */
    fun onBackPressed(popupView: BasePopupView?): Boolean
    fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int)
    fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean)
    fun onClickOutside(popupView: BasePopupView?)
}
