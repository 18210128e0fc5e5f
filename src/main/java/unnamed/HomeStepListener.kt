package unnamed

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the home step page reports to its host (NewHomeStepFragment). */
interface HomeStepListener {
    /**
     * Tapping the page's floating widget.
     */
    fun onFloatWidgetClicked()
    fun onThousandsPassClick()
    fun onToolImageClick()
    /**
     * task may be null.
     */
    fun onHeaderTask(task: MainHeaderTaskBean?)
    fun onWithdrawClick()
    /**
     * The gold balance arrives as text, ready to show.
     */
    fun onGoldText(gold: String)
    fun onWithdrawInfo(info: HomeWithdrawMoneyInfo)
    fun onDataLoaded()
    fun onRewardGot(gold: Int, isSign: Boolean)
}
