/*
 * Holds the state of a video detail screen in LiveData fields, loads pages of videos for a
 * category, and adds or removes favorites through RequestManager. Each request path sets a boolean
 * guard before calling and clears it in both the success and failure callbacks, so repeat calls
 * are dropped while one is in flight. Store and cancel share the storing flag, so one blocks the
 * other.
 */
package com.garrilix.cvideo.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.garrilix.common.model.callshow.StoreVideoBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.RequestManager
import com.garrilix.common.utils.ToastUtils
import com.garrilix.cvideo.R
import com.garrilix.cvideo.bean.VideoTypeListBean

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.ResourceUtils
import unnamed.ListDataState

class ToolVideoDetailViewModel : BaseViewModel() {
    val titleLiveData = MutableLiveData("")
    val descLiveData = MutableLiveData("")
    val backVisibleLiveData = MutableLiveData(false)
    val coverVisibleLiveData = MutableLiveData(true)
    val pausedLiveData = MutableLiveData(false)
    val storeLiveData = MutableLiveData(false)
    val favoriteLiveData = MutableLiveData<Boolean>()
    val videoListLiveData = MutableLiveData<ListDataState<VideoTypeListBean.Result.Data.Data_2>>()
    var page = 0
    private val gson = Gson()

    private var loading = false
    fun getVideoTypeList(id: String, ps: String, isRefresh: Boolean) {
        if(loading) return
        loading = true
        RequestManager.getInstance(this).getVideoTypeList(
            cateid = id,
            pg = page.toString(),
            ps = ps,
            RequestManagerFailKT<VideoTypeListBean.Result>({ models ->
                loading = false
                // The loading guard is cleared before this null check, so a null result still
                // frees the guard but publishes nothing.
                val videoBean = models ?: return@RequestManagerFailKT
                // Retcode "2000" publishes the list without advancing page, and a load that is not
                // a refresh also shows the no-more-data toast.
                if(videoBean.data.retcode == "2000") {
                    videoListLiveData.value = ListDataState<VideoTypeListBean.Result.Data.Data_2>(
                        false,
                        isRefresh,
                        page = page,
                        listData = videoBean.data.data.toArrayList()
                    )
                    if (!isRefresh) ToastUtils.showToast(ResourceUtils.getString(R.string.no_mo_data))
                } else {
                    // Any other retcode advances page before publishing. For example, page 0
                    // becomes 1, the state carries page = 1, and the next call sends pg "1".
                    page ++
                    videoListLiveData.value = ListDataState<VideoTypeListBean.Result.Data.Data_2>(
                        true,
                        isRefresh,
                        page = page,
                        listData = videoBean.data.data.toArrayList()
                    )
                }
            }, {
                loading = false
            })
        )
    }

    private var storing = false
    fun storeVideo(bean: VideoTypeListBean.Result.Data.Data_2) {
        if (storing) return
        storing = true
        // The whole bean goes to the server as Gson JSON, but the cancel call sends only its id.
        // favoriteLiveData changes only on success, so a failure leaves its last value.
        RequestManager.getInstance(this).storeVideo(
            gson.toJson(bean),
            "1",
            RequestManagerFailKT<StoreVideoBean>({
                storing = false
                favoriteLiveData.value = true
            },{
                storing = false
            })
        )
    }

    fun quXiaoStoreVideo(bean: VideoTypeListBean.Result.Data.Data_2) {
        if (storing) return
        storing = true
        RequestManager.getInstance(this).cancelStoreVideo(
            id = bean.id,
            favorite = "1",
            RequestManagerFailKT<StoreVideoBean>({
                storing = false
                favoriteLiveData.value = false
            },{
                storing = false
            })
        )
    }
}
