/*
 * Binds each Data_2 item of a video type list into a tool_item_video_list row by loading the
 * item's pvurl image into ivDetail through ImageLoader, with 10 as the last argument.
 */
package com.garrilix.cvideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.cvideo.R
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.databinding.ToolItemVideoListBinding
import unnamed.ImageLoader

class ToolVideoListAdapter:
    BaseQuickAdapter<VideoTypeListBean.Result.Data.Data_2, BaseDataBindingHolder<ToolItemVideoListBinding>>(R.layout.tool_item_video_list) {

    override fun convert(
        holder: BaseDataBindingHolder<ToolItemVideoListBinding>,
        item: VideoTypeListBean.Result.Data.Data_2
    ) {
        // dataBinding can be null, and then the row is left without an image.
        holder.dataBinding?.run {
            // The corner radius is 10dp, so it scales with screen density.
            ImageLoader.load(context, item.pvurl, ivDetail, 10f)
        }
    }
}
