// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh, served only on the pre-AndroidX support library).
package com.scwang.smart.refresh.layout.listener

import com.scwang.smart.refresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
