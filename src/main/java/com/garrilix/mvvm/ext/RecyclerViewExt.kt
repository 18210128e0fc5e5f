package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView

/** Gives the list its layout manager and adapter; [nestedScrollEnabled] false lets an outer scroller take the flings. */
fun RecyclerView.setupRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>,
    nestedScrollEnabled: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    isNestedScrollingEnabled = nestedScrollEnabled
    // Returns the receiver so calls can chain.
    return this
}
