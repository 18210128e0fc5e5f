package unnamed

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.home.model.DataCallbackListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Claims the one-key login reward for the user's name and phone; the answer arrives as [type]. */
class AddRewardModel(private val callback: DataCallback<Any>) {

    /**
     * A view model of its own owns the request, since this model is not a view model.
     */
    private val owner = BaseViewModel()
    val type = 9

    fun requestAddReward(uid: String, name: String?, mobile: String?) {
        // A missing name or phone is sent as an empty string.
        RequestManager.getInstance(owner).requestAddReward(uid, name ?: "", mobile ?: "", DataCallbackListener<BaseRequestModel>(callback, type))
    }
}
