package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.walk.R
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import me.drakeet.multitype.ItemViewBinder

/** The home list's lottery row; a tap opens the nine-grid lottery (the in-app router's page 2). */
class HomeLotteryTaskViewBinder : ItemViewBinder<HomeLotteryTask, TaskRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskRowHolder =
        TaskRowHolder(inflater.inflate(R.layout.item_home_task, parent, false)).apply {
            row.btn.setOnClickListener {
                it.context.startActivity(
                    Intent(it.context, InnerSplashActivityNew::class.java)
                        .putExtra(InnerSplashActivityNew.EXTRA_POSITION, 2)
                )
            }
        }

    override fun onBindViewHolder(holder: TaskRowHolder, item: HomeLotteryTask) {
        holder.row.show(item.title, item.desc, holder.itemView.context.getString(R.string.home_lottery_go))
    }
}
