package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** Two home task cards side by side; a missing second card leaves its half empty. */
class NewHomeDoubleTaskViewBinder(private val activity: FragmentActivity) :
    ItemViewBinder<NewHomeDoubleTask, NewHomeDoubleTaskViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Index 0 is the left card and index 1 the right one.
         */
        val rows = listOf(TaskRow(itemView.findViewById(R.id.task_left)), TaskRow(itemView.findViewById(R.id.task_right)))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_double_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NewHomeDoubleTask) {
        holder.rows.forEachIndexed { i, row ->
            val task = item.tasks?.getOrNull(i)
            // INVISIBLE keeps the empty half's space, so a lone left card stays at half width.
            row.view.visibility = if (task == null) View.INVISIBLE else View.VISIBLE
            if (task != null) {
                // No countdown is passed, so the button is always enabled.
                row.show(task.title, task.desc ?: activity.getString(R.string.home_task_gold, task.gold), task.btn_text, iconUrl = task.icon)
            }
        }
    }
}
