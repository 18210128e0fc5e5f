package com.garrilix.walk.plays.view.bider

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garrilix.ad.msdk.helper.ADHelper
import com.garrilix.common.bean.walk.HongBaoMessage4Bean
import com.garrilix.walk.databinding.ChatAdLeftViewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.drakeet.multitype.ItemViewBinder

import unnamed.AdParams
import unnamed.AdCallback

/**
 * 聊天列表中的广告 Item
 */
class ChatADLeftViewBinder :
    ItemViewBinder<HongBaoMessage4Bean, ChatADLeftViewBinder.ViewHolder>() {


    //从列表中删除当前的Item
    private fun removeItem(holder: ViewHolder) {

        // A position of -1 means the holder is no longer laid out (for example, already removed),
        // so nothing is removed rather than indexing the list with -1.
        if(holder.layoutPosition != RecyclerView.NO_POSITION){
            adapter.items.removeAt(holder.layoutPosition)
            adapter.notifyItemRemoved(holder.layoutPosition)
            // Rebinds every row after the removed one. With 10 rows and removal at 3, itemCount is
            // 9, so rows 3 to 8 (six rows) are refreshed.
            adapter.notifyItemRangeChanged(
                holder.layoutPosition,
                adapter.itemCount - holder.layoutPosition
            )
        }
    }



    inner class ViewHolder(val binding: ChatAdLeftViewBinding) : RecyclerView.ViewHolder(binding.root) {
    }



    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ChatAdLeftViewBinding.inflate(inflater, parent, false))
    }



    override fun onBindViewHolder(holder: ViewHolder, item: HongBaoMessage4Bean) {
        val binding = holder.binding
        //头像
        Glide.with(binding.ivAvatar.context)
            .load(item.getTouxiang())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.ivAvatar)
        //信息的具体实现
        // The row this holder showed before: its ad container still holds that row's ad.
        val shownItem = binding.getItem()
        binding.setItem(item)

        //广告加载的具体实现
        if (!item.isLoadedAD() || shownItem !== item) {
            // Set before the ad request so that rebinding this row into the same holder does not
            // request the ad again; a row that comes back in another holder asks for its ad there.
            // The close listener is likewise attached when a holder takes the row.
            item.setLoadedAD(true)
            binding.close.setOnClickListener {
                removeItem(holder)
            }
            ADHelper.showAd(
                holder.itemView.context as Activity,
                binding.adContainer,
                AdParams(scene = "同城红包群消息", preload = false),
                object : AdCallback() {
                    override fun onAdClose(closed: Boolean) {
                        // 广告关闭后稍作延迟，再移除当前的Item
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(100)
                            // Reuses the close-button listener so that closing the ad removes the
                            // row by the same path as tapping close, if this holder still shows
                            // the row.
                            if (binding.getItem() === item) binding.close
                                .performClick()
                        }

                    }

                })

        }


    }

}
