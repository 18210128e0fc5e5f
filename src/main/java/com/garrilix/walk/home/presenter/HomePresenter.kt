package com.garrilix.walk.home.presenter

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garrilix.common.bean.walk.HomeMainUserDataBean
import com.garrilix.common.bean.walk.HomeMainUserInfo
import com.garrilix.common.bean.walk.HomePageBean
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.home.view.HomeStepView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppLog
import unnamed.UserManager

/**
 * The legacy home step page's presenter: loads the home page (Home/index) through RequestManager and
 * gives [HomeStepView] one list, the header item first and the task rows after it. Requests live as
 * long as [owner]'s view models.
 */
class HomePresenter(owner: ViewModelStoreOwner) {

    private val requests = RequestManager.getInstance(ViewModelProvider(owner)["HomePresenter", BaseViewModel::class.java])
    private var view: HomeStepView? = null

    /** The page the results go to; it is built with this presenter, so it is attached after. */
    fun attachView(view: HomeStepView) {
        this.view = view
    }

    /** Loads the page: [mode] 1 is a pull to refresh, 2 the first load or a retry; both ask for the whole page. */
    fun loadHomeData(mode: Int) {
        AppLog.d(TAG, "loadHomeData mode = $mode")
        requests.getHomePage(UserManager.getInstance().userId, object : RequestManager.ResultListener<HomePageBean> {
            override fun onSuccess(data: HomePageBean, code: Int, msg: String?) {
                view?.onDataLoaded(toItems(data))
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                view?.onLoadFailed(msg ?: "")
            }
        })
    }

    private fun toItems(page: HomePageBean): List<Any> {
        val header = HomeMainUserInfo()
        header.data = page.data?.let {
            HomeMainUserDataBean().apply {
                gold = it.gold.toLong()
                pfhbIcon = it.pfhb_icon
                // The hundred-yuan envelope's entry shows while the server still guides to it.
                isBaiYuanFinish = !it.isBaiyuan_guide
                yundongRedTime = it.yundong_red_time
            }
        }
        header.taskBeanList = page.header_tasks
        return listOf<Any>(header) + page.tasks.orEmpty()
    }

    private companion object {
        const val TAG = "HomePresenter"
    }
}
