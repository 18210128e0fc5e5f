package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean

/** The wallet's withdraw rules: each row's amount, what earns it, and its button by status. */
class WithdrawTaskAdapter :
    BaseQuickAdapter<AnswerWithdrawBean.Result.Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {

    override fun convert(holder: BaseViewHolder, item: AnswerWithdrawBean.Result.Rule_list) {
        holder.setText(R.id.tv_money, context.getString(R.string.aw_rule_money, item.money ?: "0"))
        holder.setText(R.id.tv_desc, item.desc ?: "")
        // Status 1 sends the user to answer and 2 withdraws. Any other status, null included,
        // shows the done text on the grey background.
        val (text, background) = when (item.withdraw_status) {
            1 -> R.string.aw_rule_go_answer to R.drawable.aw_bg_go_answer
            2 -> R.string.aw_rule_withdraw to R.drawable.bg_withdraw_btn
            else -> R.string.aw_rule_done to R.drawable.bg_withdraw_btn_gray
        }
        holder.setText(R.id.stv_status_btn, text)
        holder.setBackgroundResource(R.id.stv_status_btn, background)
        // Text is white only on the two active backgrounds. Done rows take the withdraw_text
        // colour.
        holder.setTextColor(R.id.stv_status_btn, context.getColor(if (item.withdraw_status == 1 || item.withdraw_status == 2) android.R.color.white else R.color.withdraw_text))
        // Only statuses 1 and 2 take taps, the same two that get coloured buttons.
        holder.getView<android.view.View>(R.id.stv_status_btn).isEnabled = item.withdraw_status == 1 || item.withdraw_status == 2
    }
}
