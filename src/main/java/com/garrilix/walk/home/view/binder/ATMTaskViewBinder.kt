package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.AtmWithDrawActivity
import me.drakeet.multitype.ItemViewBinder

/** The home list's withdraw row; its button opens the withdraw page. */
class ATMTaskViewBinder : ItemViewBinder<ATMTaskInfo, TaskRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskRowHolder =
        TaskRowHolder(inflater.inflate(R.layout.item_home_task, parent, false)).apply {
            row.btn.setOnClickListener {
                it.context.startActivity(Intent(it.context, AtmWithDrawActivity::class.java))
            }
        }

    override fun onBindViewHolder(holder: TaskRowHolder, item: ATMTaskInfo) {
        val context = holder.itemView.context
        holder.row.show(
            item.title,
            item.money?.let { context.getString(R.string.home_atm_money, it) },
            item.btn_text ?: context.getString(R.string.home_atm_go)
        )
    }
}
