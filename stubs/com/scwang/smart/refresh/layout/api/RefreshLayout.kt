// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh, served only built on the pre-AndroidX
// support library): what pages call on a pull-to-refresh layout.
package com.scwang.smart.refresh.layout.api

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout
    fun setRefreshHeader(header: RefreshHeader): RefreshLayout
    fun setRefreshFooter(footer: RefreshFooter): RefreshLayout
    fun setEnableRefresh(enabled: Boolean): RefreshLayout
    fun setEnableLoadMore(enabled: Boolean): RefreshLayout

    /** The colours of the pull: the spinner cycles through them. */
    fun setPrimaryColorsId(vararg colorIds: Int): RefreshLayout
    fun setNoMoreData(noMoreData: Boolean): RefreshLayout

    /** Ends the refresh now. */
    fun finishRefresh(): RefreshLayout

    /** Ends the refresh after [delayed] ms. */
    fun finishRefresh(delayed: Int): RefreshLayout

    /** Ends the refresh after [delayed] ms; [noMoreData] true (not null) also stops the load-more. */
    fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout
    fun finishLoadMore(): RefreshLayout
    fun finishLoadMore(delayed: Int): RefreshLayout
    fun finishLoadMore(delayed: Int, success: Boolean, noMoreData: Boolean): RefreshLayout

    /** Ends the load-more; the end of the list loads nothing more until the next refresh. */
    fun finishLoadMoreWithNoMoreData(): RefreshLayout
}
