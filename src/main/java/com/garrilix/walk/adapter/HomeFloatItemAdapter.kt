package com.garrilix.walk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.walk.R

/** The home floating task list's rows: title, progress and the action button (提现 once done). */
class HomeFloatItemAdapter : BaseQuickAdapter<HomeFloatItemBean, BaseViewHolder>(R.layout.item_home_float) {

    override fun convert(holder: BaseViewHolder, item: HomeFloatItemBean) {
        holder.setText(R.id.item_title_tv, item.title)
        holder.setText(R.id.item_desc_tv, item.desc)
        // A server btn_text wins; otherwise status 1 shows the withdraw label and every other
        // status the complete label.
        holder.setText(R.id.item_action_tv, item.btn_text ?: if (item.status == 1) "去提现" else "去完成")
        val action = holder.getView<android.view.View>(R.id.item_action_tv)
        // Only status 2 disables the button; the label and background still follow the rules
        // above.
        action.isEnabled = item.status != 2
        action.setBackgroundResource(if (item.status == 1) R.drawable.bg_home_float_withdraw else R.drawable.bg_home_float_action)
    }
}
