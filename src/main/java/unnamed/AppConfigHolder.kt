package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The app config the server sent at start; an empty config until then. */
object AppConfigHolder {
    /**
     * A var so the whole config can be swapped. xxlWrongClickSwitch reads whichever bean is
     * current.
     */
    var appConfigBean: AppConfigBean = AppConfigBean()

    /** 1 when the config turns on the feed-ad mis-click switch (popups close a little late). */
    val xxlWrongClickSwitch: Int
        get() = appConfigBean.xxl_wrong_click_switch
}
