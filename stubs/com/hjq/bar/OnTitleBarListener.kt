// Stand-in for TitleBar's listener (com.hjq.bar, not served here): hears taps on the bar's left, title and right views.
package com.hjq.bar

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar) {}
    fun onTitleClick(titleBar: TitleBar) {}
    fun onRightClick(titleBar: TitleBar) {}
}
