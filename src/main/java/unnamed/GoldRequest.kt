package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.RequestManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The gold double: asks the server to grant a did's gold once more. The answer reaches [callback]
 * as onSuccess(bean, 200) when granted, onSuccess(bean with the reason in msg, code) when refused,
 * and onError when the server could not be reached.
 */
class GoldRequest(private val callback: RequestCallback<GoldBean?>) {

    /** The request's own owner: it outlives the popup that asked, so the answer still arrives. */
    private val owner = BaseViewModel()

    fun request(token: String, did: String, extra: String) {
        RequestManager.getInstance(owner).doubleGold(token, did, extra, object : RequestManager.ResultListener<GoldBean> {
            override fun onSuccess(data: GoldBean, code: Int, msg: String?) {
                // The server's message rides on the bean's msg. Success always reports GRANTED,
                // whatever code came.
                callback.onSuccess(data.also { it.msg = msg }, GRANTED)
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // A refusal still reaches onSuccess, with an empty GoldBean and the server's code,
                // so callers must compare the code with GRANTED. onError gets "" when no message
                // came.
                if (success) callback.onSuccess(GoldBean().also { it.msg = msg }, code)
                else callback.onError(msg ?: "", code)
            }
        })
    }

    companion object {
        const val GRANTED = 200
    }
}
