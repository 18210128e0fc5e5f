package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** A home list picture with its title under it. */
class HomeImageTaskViewBinder : ItemViewBinder<HomeImageTask, ImageRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageRowHolder =
        ImageRowHolder(inflater.inflate(R.layout.item_home_image, parent, false))

    override fun onBindViewHolder(holder: ImageRowHolder, item: HomeImageTask) {
        holder.show(item.image, item.title)
    }
}
