package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** A grey bar between groups of the home list. */
class HomeMeDividerViewBinder : ItemViewBinder<HomeMeDivider, HomeMeDividerViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_home_divider, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: HomeMeDivider) {}
}
