package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** The title above a group of home task rows. */
class HomeTaskCategoryTitleViewBinder :
    ItemViewBinder<HomeTaskCategoryTitle, HomeTaskCategoryTitleViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_home_category_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: HomeTaskCategoryTitle) {
        holder.title.text = item.title
    }
}
