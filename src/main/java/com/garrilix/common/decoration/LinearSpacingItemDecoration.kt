package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: [spacing] px between rows, [edge] px at both sides of each row, and
 * with [includeEdge] also [spacing] above the first row and below the last.
 */
class LinearSpacingItemDecoration(private val spacing: Int, private val edge: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, last is -1, so no row counts as the last one.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = edge
        outRect.right = edge
        // Row 0 gets spacing above it only with includeEdge. Every other row gets spacing above,
        // and that is the gap between rows.
        outRect.top = if (position == 0) (if (includeEdge) spacing else 0) else spacing
        outRect.bottom = if (position == last && includeEdge) spacing else 0
    }
}
