package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/** The home list's video task row; while remain_time runs its button shows the time left. */
class VideoTaskViewBinder : ItemViewBinder<VideoTaskInfo, TaskRowHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TaskRowHolder =
        TaskRowHolder(inflater.inflate(R.layout.item_home_task, parent, false))

    override fun onBindViewHolder(holder: TaskRowHolder, item: VideoTaskInfo) {
        val context = holder.itemView.context
        // Missing data shows no title and 0 gold, with no countdown. No icon is passed, so it is
        // hidden. A remain_time of 65 shows "01:05" on a grey, disabled button.
        holder.row.show(
            item.data?.title,
            context.getString(R.string.home_task_gold, item.data?.gold ?: 0),
            context.getString(R.string.home_video_go),
            item.data?.remain_time ?: 0
        )
    }
}
