package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import me.drakeet.multitype.ItemViewBinder
import unnamed.EventTracker

/**
 * A task row of the home list; while its countdown runs the button shows the time left. A tap on
 * the button hands the row to the home page's presenter, which loads its state.
 * [position] is the page the rows belong to (a LoginPositions value) and [source] the list they
 * came from: both name the row's click in the analytics.
 */
class HomeTaskViewBinder(private val position: Int, private val source: Int) :
    ItemViewBinder<HomeTask.DataBean.ListBean, TaskRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskRowHolder =
        TaskRowHolder(inflater.inflate(R.layout.item_home_task, parent, false))

    override fun onBindViewHolder(holder: TaskRowHolder, item: HomeTask.DataBean.ListBean) {
        val context = holder.itemView.context
        holder.row.show(
            item.name,
            item.desc ?: context.getString(R.string.home_task_gold, item.gold),
            item.btn_text ?: context.getString(R.string.home_task_go),
            item.countdown
        )
        holder.row.btn.setOnClickListener {
            EventTracker.instance.trackEvent(it.context, "home_task_click_${position}_$source")
            (it.context as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.firstNotNullOfOrNull { page -> (page as? NewHomeStepFragment)?.presenter }
                ?.loadTaskDetail(item)
        }
    }
}
