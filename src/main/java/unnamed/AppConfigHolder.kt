package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The app config the server sent at start; an empty config until then. */
object AppConfigHolder {
    var appConfigBean: AppConfigBean = AppConfigBean()
}
