// Stand-in for SmartRefreshLayout 2.0.5 (com.scwang.smart.refresh): the served AARs are built on the pre-AndroidX
// support library (their nested scrolling and scrollable-view checks use android.support types), so this is a
// pull-to-refresh on AndroidX's SwipeRefreshLayout, with a load-more when its list (a RecyclerView, or the one
// inside a ViewPager2) reaches its end.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as SmartOnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs), RefreshLayout {

    private var loadMoreListener: OnLoadMoreListener? = null
    private var loadMoreEnabled = true
    private var loadingMore = false
    private var noMoreData = false
    private val stopRefresh = Runnable { isRefreshing = false }
    private val stopLoadMore = Runnable { loadingMore = false }

    private val endWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!loadMoreEnabled || loadingMore || noMoreData || isRefreshing) return
            if (recyclerView.canScrollVertically(1) || recyclerView.canScrollHorizontally(1)) return
            if ((recyclerView.adapter?.itemCount ?: 0) == 0) return
            val listener = loadMoreListener ?: return
            loadingMore = true
            listener.onLoadMore(this@SmartRefreshLayout)
        }
    }

    override fun setOnRefreshListener(listener: SmartOnRefreshListener): RefreshLayout = apply {
        setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            noMoreData = false
            listener.onRefresh(this)
        })
    }

    /** The lambda form, which Kotlin callers reach before SwipeRefreshLayout's own listener setter. */
    fun setOnRefreshListener(listener: (RefreshLayout) -> Unit): RefreshLayout =
        setOnRefreshListener(SmartOnRefreshListener { listener(it) })

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout = apply {
        loadMoreListener = listener
        watchList()
    }

    override fun setRefreshHeader(header: RefreshHeader): RefreshLayout = this

    override fun setRefreshFooter(footer: RefreshFooter): RefreshLayout = this

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout = apply { isEnabled = enabled }

    override fun setEnableLoadMore(enabled: Boolean): RefreshLayout = apply { loadMoreEnabled = enabled }

    override fun setPrimaryColorsId(vararg colorIds: Int): RefreshLayout = apply { setColorSchemeResources(*colorIds) }

    override fun setNoMoreData(noMoreData: Boolean): RefreshLayout = apply { this.noMoreData = noMoreData }

    override fun finishRefresh(): RefreshLayout = finishRefresh(0)

    override fun finishRefresh(delayed: Int): RefreshLayout = apply {
        removeCallbacks(stopRefresh)
        if (delayed <= 0) stopRefresh.run() else postDelayed(stopRefresh, delayed.toLong())
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout = apply {
        finishRefresh(delayed)
        if (noMoreData != null) this.noMoreData = noMoreData
    }

    override fun finishLoadMore(): RefreshLayout = finishLoadMore(0)

    override fun finishLoadMore(delayed: Int): RefreshLayout = apply {
        removeCallbacks(stopLoadMore)
        if (delayed <= 0) stopLoadMore.run() else postDelayed(stopLoadMore, delayed.toLong())
    }

    override fun finishLoadMore(delayed: Int, success: Boolean, noMoreData: Boolean): RefreshLayout = apply {
        finishLoadMore(delayed)
        this.noMoreData = noMoreData
    }

    override fun finishLoadMoreWithNoMoreData(): RefreshLayout = apply {
        finishLoadMore()
        noMoreData = true
    }

    /** The list whose end loads more: a RecyclerView child, or the one a child (a ViewPager2) holds. */
    private fun list(): RecyclerView? = (0 until childCount).map { getChildAt(it) }.firstNotNullOfOrNull { child ->
        child as? RecyclerView ?: (child as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull() }
    }

    private fun watchList() {
        list()?.apply {
            removeOnScrollListener(endWatcher)
            addOnScrollListener(endWatcher)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (loadMoreListener != null) watchList()
    }
}
