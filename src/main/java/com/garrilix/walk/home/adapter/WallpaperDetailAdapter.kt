package com.garrilix.walk.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.walk.R
import unnamed.ImageLoader

/** The detail screen's pages: the picture, its download button (marked when downloaded) and report button; full screen hides both. */
class WallpaperDetailAdapter :
    BaseQuickAdapter<WallpaperListModel.Result.MyList, BaseViewHolder>(R.layout.item_wallpaper_detail) {

    init {
        // The picture is a child click target as well as both buttons; their clicks reach the
        // adapter's child click listener.
        addChildClickViewIds(R.id.llDownload, R.id.ivWallpaperDetail, R.id.ivReport)
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperListModel.Result.MyList) {
        ImageLoader.load(context, item.img, holder.getView<ImageView>(R.id.ivWallpaperDetail))
        holder.setText(R.id.tvDownload, if (item.isDownload) R.string.wp_downloaded else R.string.wp_download)
        // Both buttons share one visibility, so full screen hides them together and leaving it
        // shows both again.
        val buttonsVisibility = if (item.isShowAllScreen) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.llDownload).visibility = buttonsVisibility
        holder.getView<View>(R.id.ivReport).visibility = buttonsVisibility
    }
}
