// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh, served only on the pre-AndroidX support library):
// the classic header, a line of text; the stand-in layout pulls with SwipeRefreshLayout's spinner instead.
package com.scwang.smart.refresh.header

import android.content.Context
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader

class ClassicsHeader(context: Context) : TextView(context), RefreshHeader {
    init {
        text = "下拉可以刷新"
    }
}
