/*
 * Binds each UserRedBean into a red reward result row by setting it as the item of the row's data
 * binding.
 */
package com.garrilix.walk.reward.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.common.bean.reward.UserRedBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.RedRewardResultItemBinding

class RedRewardResultAdapter:BaseQuickAdapter<UserRedBean,
        BaseDataBindingHolder<RedRewardResultItemBinding>>(R.layout.red_reward_result_item){

    /**
     * 实现这个方法，完成具体的数据绑定
     */
    override fun convert(holder: BaseDataBindingHolder<RedRewardResultItemBinding>, item: UserRedBean) {
        holder.dataBinding?.let {
            it.item = item
            // Applies the binding now rather than on the next frame, so a recycled row never shows
            // its previous item.
            it.executePendingBindings()
        }
    }
}
