package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomePageBean
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DataCallback

/**
 * Loads the home tab's page: the list it shows (the header item, the header's task slots as a
 * MainHeaderTaskBeanList, then the task rows under their title) as type [pageType], then the lucky
 * red packet's seconds to wait as type [countdownType]. A failure reaches onDataFailed with [pageType].
 */
class NewHomeStepModel(private val callback: DataCallback<Any>) {

    private val owner = BaseViewModel()
    val countdownType = TYPE_COUNTDOWN

    val pageType = TYPE_PAGE

    fun loadStep(uid: String) {
        RequestManager.getInstance(owner).getHomePage(uid, object : RequestManager.ResultListener<HomePageBean> {
            override fun onSuccess(data: HomePageBean, code: Int, msg: String?) {
                val info = NewHomeMainUserInfo().also { it.data = data.data }
                val list = mutableListOf<Any?>(info)
                data.header_tasks?.let { tasks -> list.add(MainHeaderTaskBeanList().also { it.data = tasks }) }
                val rows = data.tasks.orEmpty()
                if (rows.isNotEmpty()) {
                    list.add(HomeTaskCategoryTitle().also { it.title = "每日任务" })
                    list.addAll(rows)
                }
                callback.onData(list, TYPE_PAGE)
                data.data?.let { callback.onData(it.sqhb_residuetime, TYPE_COUNTDOWN) }
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                callback.onDataFailed(if (success) msg else "网络错误，请稍后重试", TYPE_PAGE)
            }
        })
    }

    companion object {
        const val TYPE_PAGE = 1
        const val TYPE_COUNTDOWN = 2
    }
}
