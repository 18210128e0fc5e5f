package unnamed

import com.garrilix.common.app.appViewModel
import com.garrilix.common.network.RequestManager
import com.garrilix.cvideo.bean.VideoTypeListBean

/** The video list request of callers that have no view model of their own: it runs for as long as the app. */
class VideoRequest {

    /** Page [page] (from 0) of [count] videos of category [cateId]. */
    fun request(cateId: String, page: String, count: String, listener: RequestManager.ResultListener<VideoTypeListBean.Result>) {
        // appViewModel owns the request, so closing a page does not cancel it. Page and count are
        // passed as text.
        RequestManager.getInstance(appViewModel).getVideoTypeList(cateid = cateId, pg = page, ps = count, listener = listener)
    }
}
