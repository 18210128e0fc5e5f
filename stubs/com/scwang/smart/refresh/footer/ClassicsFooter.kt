// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh, served only on the pre-AndroidX support library):
// the classic footer, a line of text.
package com.scwang.smart.refresh.footer

import android.content.Context
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter

class ClassicsFooter(context: Context) : TextView(context), RefreshFooter {
    init {
        text = "上拉加载更多"
    }

    /** The arrow and spinner size in dp; the stand-in draws neither. */
    fun setDrawableSize(size: Float): ClassicsFooter = this
}
