package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh around one scrolling child: pulling it down calls the [OnRefreshListener]. */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        // Each call replaces the earlier listener. With null, a pull still shows the spinner but
        // calls nothing.
        super.setOnRefreshListener { listener?.onRefresh() }
    }
}
