package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** The tools picture of the home list; a tap goes to [listener]. */
class HomeToolImageTaskViewBinder(private val listener: Listener) :
    ItemViewBinder<HomeToolImageTask, ImageRowHolder>() {

    fun interface Listener {
        fun onToolImageClick()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageRowHolder =
        ImageRowHolder(inflater.inflate(R.layout.item_home_image, parent, false)).apply {
            itemView.setOnClickListener { listener.onToolImageClick() }
        }

    override fun onBindViewHolder(holder: ImageRowHolder, item: HomeToolImageTask) {
        holder.show(item.image)
    }
}
