package com.garrilix.mvvm.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** One page of a paged list: [isRefresh] for the first page, [hasMore] while later pages remain. */
class ListState<T>(val isRefresh: Boolean, val list: List<T>?, val hasMore: Boolean)

/** Shows the page in [adapter] (replacing the list on a refresh, appending otherwise) and ends [refreshLayout]'s pull or load. */
fun <T> ListState<T>.applyListState(adapter: BaseQuickAdapter<T, *>, refreshLayout: RefreshLayout) {
    /**
     * A null list is treated as an empty page.
     */
    val items = list.orEmpty()
    if (isRefresh) {
        adapter.setList(items)
        refreshLayout.finishRefresh()
        // Resets the footer on each refresh, so load-more works again when more pages exist.
        refreshLayout.setNoMoreData(!hasMore)
    } else {
        adapter.addData(items)
        // The last page marks no more data, so further load-more pulls stop.
        if (hasMore) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
    }
}
