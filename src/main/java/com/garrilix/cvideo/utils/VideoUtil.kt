/*
 * Requests a page of videos for a fixed type and passes the inner data list to callback, or an
 * empty list when any level of the response is null.
 */
package com.garrilix.cvideo.utils

import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.cvideo.bean.VideoTypeListBean
import unnamed.VideoRequest

/**
 * description：视频类型工具类
 */
object VideoUtil {

    fun requestVideoList(
        count: String = "30",
        callback: (List<VideoTypeListBean.Result.Data.Data_2>) -> Unit
    ) {
        VideoRequest().request("315873", "0", count, RequestManagerFailKT<VideoTypeListBean.Result>({
            val typeList = it?.data?.data ?: emptyList()
            callback.invoke(typeList.toMutableList())
        }))
    }
}
