package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** A home task card: icon, title, the gold it pays and its button. */
class NewHomeSingleTaskViewBinder : ItemViewBinder<NewHomeSingleTask, TaskRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskRowHolder =
        TaskRowHolder(inflater.inflate(R.layout.item_home_task, parent, false))

    override fun onBindViewHolder(holder: TaskRowHolder, item: NewHomeSingleTask) {
        // A null desc shows the gold paid instead. An empty desc stays and hides the line. With no
        // countdown the button is always enabled.
        holder.row.show(item.title, item.desc ?: gold(holder, item.gold), item.btn_text, iconUrl = item.icon)
    }

    private fun gold(holder: TaskRowHolder, gold: Int): String =
        holder.itemView.context.getString(R.string.home_task_gold, gold)
}
