package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.R

/** The sign-in task's days, drawn as the week's grid. */
class SignInTaskNewAdapter : BaseQuickAdapter<DailyGold, BaseViewHolder>(R.layout.item_sign_in_day) {

    /**
     * Uses the same binder as NewerSignInAdapter, so both grids draw a day alike.
     */
    override fun convert(holder: BaseViewHolder, item: DailyGold) = bindSignInDay(holder.itemView, item)
}
