package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.network.RequestManager
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.ext.ListState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Pages through the server's wallpapers for the list screen. */
class WallpaperListViewModel : BaseViewModel() {

    /** The image addresses of every wallpaper loaded so far. */
    val wallpaperList = MutableLiveData<List<String>>()

    /** Each page as it arrives. */
    val listState = MutableLiveData<ListState<WallpaperListModel.Result.MyList>>()

    private val reportUrl = MutableLiveData<String>()
    private val loaded = ArrayList<WallpaperListModel.Result.MyList>()
    /**
     * The last page loaded; 0 until the first one arrives.
     */
    private var page = 0

    /** The report page address the server names, which the detail screen's report button opens. */
    fun getReportUrl(): LiveData<String> = reportUrl

    /** Asks the server for the report page address. */
    fun requestData() {
        // Page 1 is fetched only for report_url; its list is ignored here.
        RequestManager.getInstance(this).getChargeList(1, object : RequestManager.ResultListener<WallpaperListModel.Result> {
            override fun onSuccess(data: WallpaperListModel.Result, code: Int, msg: String?) {
                data.report_url?.let { reportUrl.value = it }
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {}
        })
    }

    /** Loads the first page when [isRefresh], else the page after the last one loaded. */
    fun loadPage(isRefresh: Boolean) {
        // With page 3 loaded, a load more asks for 4; a refresh always asks for 1.
        val next = if (isRefresh) 1 else page + 1
        RequestManager.getInstance(this).getChargeList(next, object : RequestManager.ResultListener<WallpaperListModel.Result> {
            override fun onSuccess(data: WallpaperListModel.Result, code: Int, msg: String?) {
                val list = data.list.orEmpty()
                // The page moves on only on success, so a failed load more asks for the same page
                // again.
                page = next
                // Cleared only once a refresh succeeds, so a failed refresh keeps the old list.
                if (isRefresh) loaded.clear()
                loaded.addAll(list)
                data.report_url?.let { reportUrl.value = it }
                // Every loaded page's images, in load order, rebuilt on each page.
                wallpaperList.value = loaded.map { it.img }
                // Carries only this page, with the server's has_more as given.
                listState.value = ListState(isRefresh, list, data.has_more)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                ToastUtils.showToast(msg)
                // A failure gives a null list with has_more true, so the list may ask again.
                listState.value = ListState(isRefresh, null, true)
            }
        })
    }
}
