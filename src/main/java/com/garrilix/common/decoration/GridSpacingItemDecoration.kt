package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid of [spanCount] columns: [hSpacing] px between columns, [vSpacing] px between
 * rows, and the same around the grid when [includeEdge].
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val hSpacing: Int,
    private val vSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /** The same gap across and down. */
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition gives -1 (NO_POSITION) for a view that is being removed or is
        // not yet bound. Such a view keeps the offsets outRect already holds.
        if (position < 0) return
        // Each item is taken to fill exactly one column, so the column is simply the position
        // modulo spanCount.
        val column = position % spanCount
        if (includeEdge) {
            // One column's right offset and the next column's left offset always add up to exactly
            // hSpacing, even with integer division; only cell widths can differ by a pixel. For
            // example, spanCount 3 and hSpacing 30 give lefts of 30, 20, 10 and rights of 10, 20,
            // 30.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            // Only the first row gets a top gap. Every row's bottom gap separates it from the row
            // below.
            if (position < spanCount) outRect.top = vSpacing
            outRect.bottom = vSpacing
        } else {
            // Without edges, spanCount 3 and hSpacing 30 give lefts of 0, 10, 20 and rights of 20,
            // 10, 0, so nothing is added at the outer sides.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            // Only rows after the first get a gap above them, so there is none above the first row
            // or below the last.
            if (position >= spanCount) outRect.top = vSpacing
        }
    }
}
