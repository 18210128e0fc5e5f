package unnamed

import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the home header card (MainChargeItemViewBinder) asks of its page: a task slot or sign-in tapped. */
interface FlowTopListener {
    fun onTaskClick(bean: MainHeaderTaskBean)
    /**
     * task may be null, so a sign tap can come without a sign task.
     */
    fun onSignClick(task: HomeSignTask?)
}
