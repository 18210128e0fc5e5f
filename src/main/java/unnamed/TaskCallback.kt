package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.WithdrawResult

/** The home page's task side: a withdraw's answer, a task's detail, and the page's own lifecycle. */
interface TaskCallback {
    /**
     * Both the withdraw answer and the selected task may arrive as null.
     */
    fun onWithdrawResult(withdrawResult: WithdrawResult?)
    fun onTaskSelected(task: HomeTask.DataBean.ListBean?)
    fun getView(): View
    fun destroyStepView()
    fun pauseStep()
    fun resumeStep()
    fun initStepView(savedInstanceState: Bundle?)
}
