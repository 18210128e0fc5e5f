/*
 * A MultiType item binder that draws one left-side text message row of the chat list.
 * onCreateViewHolder inflates the data-binding layout once per holder; onBindViewHolder runs
 * whenever a row is shown or a holder is recycled, loading the sender avatar with a circle crop
 * and handing the whole bean to the binding for the message text.
 */
package com.garrilix.walk.plays.view.bider

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garrilix.common.bean.walk.HongBaoMessage3Bean
import com.garrilix.walk.databinding.ChatLuckyTextLeftViewBinding

import me.drakeet.multitype.ItemViewBinder

/**
 * 聊天列表左侧的文字消息 Item
 */
class ChatLuckyTextLeftViewBinder :
    ItemViewBinder<HongBaoMessage3Bean, ChatLuckyTextLeftViewBinder.ViewHolder>() {


    inner class ViewHolder(val binding: ChatLuckyTextLeftViewBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onBindViewHolder(holder: ViewHolder, item: HongBaoMessage3Bean) {
        val binding = holder.binding
        //头像
        Glide.with(binding.ivAvatar.context)
            .load(item.getTouxiang())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.ivAvatar)
        //信息内容
        binding.setItem(item)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatLuckyTextLeftViewBinder.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        return ViewHolder(ChatLuckyTextLeftViewBinding.inflate(inflater, parent, false))
    }

}
