package unnamed

import com.garrilix.common.bean.GoldBean

interface RewardVideoCallback {
    /**
     * Both values may be null; RewardVideoBridge always passes null.
     */
    fun onReward(bean: GoldBean?, desc: String?)
    fun onError(msg: String?)
}
