package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** The challenge task rows: title, red packet and a button by status (0 go, 1 claim, 2 claimed). */
class GameTaskAdapter : BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {

    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        holder.setText(R.id.tv_title, item.title)
        // A missing reward shows as 0.
        holder.setText(R.id.tv_red, context.getString(R.string.ah_task_red, item.red ?: "0"))
        holder.setText(
            R.id.stv_btn,
            when (item.status) {
                0 -> R.string.ah_task_go
                1 -> R.string.ah_task_take
                else -> R.string.ah_task_taken
            }
        )
        // Only status 2 disables the button. Every status other than 0 and 1 gets the claimed
        // text, but only 2 stops taps.
        holder.getView<android.view.View>(R.id.stv_btn).isEnabled = item.status != 2
    }
}
