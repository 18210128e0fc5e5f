package com.garrilix.cvideo.ui.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a ViewPager2, one fragment per item, built by [onBindItem] from the item's position and the item. */
class VideoListFragmentAdapter<T>(
    fragment: Fragment,
    private val onBindItem: (position: Int, item: T) -> Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * The adapter owns its copy of the items, so later changes to the lists passed in do not alter
     * the pages.
     */
    private val items = mutableListOf<T>()

    /** Replaces the pages with [list]'s. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Adds [list]'s pages after the last one. */
    fun addData(list: List<T>) {
        val from = items.size
        items.addAll(list)
        // An empty list notifies a zero-length range at the end.
        notifyItemRangeInserted(from, list.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * position must be below items.size, or the list access throws.
     */
    override fun createFragment(position: Int): Fragment = onBindItem(position, items[position])
}
