package unnamed

import android.os.Bundle
import android.view.View
import com.garrilix.common.bean.GoldBean

/** The home step page's side facing its presenter and host: its life, root view, loads and gold. */
interface HomeDataCallback {
    fun initStepView(savedInstanceState: Bundle?)
    /**
     * May be null when the page has no view, so check before use.
     */
    fun getRootView(): View?
    fun clearLoadError()
    fun onPageShown()
    fun onDestroy()
    fun onGoldLoaded(result: GoldBean, msg: String)
    fun onError(message: String)
}
