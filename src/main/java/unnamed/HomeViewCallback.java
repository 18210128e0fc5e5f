package unnamed;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** What the legacy home page's presenter and header item report to the page. */
public interface HomeViewCallback {
    /**
     * A failure carries only its message, with no code.
     */
    void onError(String errMsg);

    void onHeaderTaskClick(MainHeaderTaskBean task);

    /**
     * gold and bag come together from one grant.
     */
    void onGoldGranted(GoldBean gold, String bag);

    void onSignTask(HomeSignTask task);
}
