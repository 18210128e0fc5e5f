package unnamed

import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/**
 * The home step page's task side: a header task slot or the sign-in tapped, a withdraw asked for.
 * It is the header card's [FlowTopListener]: a tapped slot is [onHeaderTask], the sign-in [onSignTask].
 */
interface HomeTaskCallback : FlowTopListener {
    fun onHeaderTask(task: MainHeaderTaskBean?)
    fun onSignTask(task: HomeSignTask?)
    fun onWithdrawRequested()

    /**
     * Overriding onHeaderTask alone covers the card's slot taps. Overriding onTaskClick instead
     * means onHeaderTask is no longer called for them.
     */
    override fun onTaskClick(bean: MainHeaderTaskBean) = onHeaderTask(bean)

    /**
     * The same rule holds for onSignTask and the card's sign-in tap.
     */
    override fun onSignClick(task: HomeSignTask?) = onSignTask(task)
}
