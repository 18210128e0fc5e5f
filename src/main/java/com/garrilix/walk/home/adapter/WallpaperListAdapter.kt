package com.garrilix.walk.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.walk.R
import unnamed.ImageLoader

/** The wallpaper list's cells: each shows its picture. */
class WallpaperListAdapter :
    BaseQuickAdapter<WallpaperListModel.Result.MyList, BaseViewHolder>(R.layout.item_wallpaper_list) {

    override fun convert(holder: BaseViewHolder, item: WallpaperListModel.Result.MyList) {
        // Runs on every bind, so a recycled cell always gets its new item's picture.
        ImageLoader.load(context, item.img, holder.getView<ImageView>(R.id.ivWallpaper), 8f)
    }
}
