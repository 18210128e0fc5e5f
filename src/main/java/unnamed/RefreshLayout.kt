package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh around one RecyclerView, with load-more when the list is scrolled to its end.
 * (The served SmartRefreshLayout AARs are built on the pre-AndroidX support library, so this stands
 * in for its RefreshLayout with the members the app calls.)
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var loadMoreListener: ((RefreshLayout) -> Unit)? = null
    private var loadingMore = false
    private var noMoreData = false
    private val stopRefresh = Runnable { isRefreshing = false }
    private val stopLoadMore = Runnable { loadingMore = false }

    private val endWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (loadingMore || noMoreData || isRefreshing || recyclerView.canScrollVertically(1)) return
            if ((recyclerView.adapter?.itemCount ?: 0) == 0) return
            val listener = loadMoreListener ?: return
            loadingMore = true
            listener(this@RefreshLayout)
        }
    }

    /** [listener] hears a pull down. */
    fun setOnRefreshListener(listener: (RefreshLayout) -> Unit) {
        setOnRefreshListener(OnRefreshListener {
            noMoreData = false
            listener(this)
        })
    }

    /** [listener] hears the list reach its end. */
    fun setOnLoadMoreListener(listener: (RefreshLayout) -> Unit) {
        loadMoreListener = listener
        list()?.apply {
            removeOnScrollListener(endWatcher)
            addOnScrollListener(endWatcher)
        }
    }

    /** Ends the refresh after [delayed] ms (at once by default). */
    fun finishRefresh(delayed: Int = 0) {
        removeCallbacks(stopRefresh)
        if (delayed <= 0) stopRefresh.run() else postDelayed(stopRefresh, delayed.toLong())
    }

    /** Ends the load-more after [delayed] ms (at once by default), so the end of the list may load again. */
    fun finishLoadMore(delayed: Int = 0) {
        removeCallbacks(stopLoadMore)
        if (delayed <= 0) stopLoadMore.run() else postDelayed(stopLoadMore, delayed.toLong())
    }

    /** Ends the load-more; the end of the list loads nothing more until the next refresh. */
    fun finishLoadMoreWithNoMoreData() {
        finishLoadMore()
        noMoreData = true
    }

    fun setNoMoreData(noMoreData: Boolean) {
        this.noMoreData = noMoreData
    }

    private fun list(): RecyclerView? = (0 until childCount).map { getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (loadMoreListener != null) list()?.addOnScrollListener(endWatcher)
    }
}
