package com.garrilix.common.widget

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives a list changed under it between a notify and the next
 * layout (the "Inconsistency detected" crash): it logs the fault instead of taking the app down.
 */
class XLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only IndexOutOfBoundsException is caught. That layout pass is left unfinished, and any
        // other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("XLinearLayoutManager", e)
        }
    }
}
