package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** One picture across the home list. */
class HomeSingleImageTaskViewBinder : ItemViewBinder<HomeSingleImageTask, ImageRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageRowHolder =
        ImageRowHolder(inflater.inflate(R.layout.item_home_image, parent, false))

    override fun onBindViewHolder(holder: ImageRowHolder, item: HomeSingleImageTask) {
        holder.show(item.image)
    }
}
