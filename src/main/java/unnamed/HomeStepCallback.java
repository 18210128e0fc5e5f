package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/** What the legacy home step page (HomeStepView) hands to its host. */
public interface HomeStepCallback {
    void onFloatingWidgetClick();

    void onToolClick();

    void onHeaderTaskClick(MainHeaderTaskBean task);

    void onPageStart();

    /** A reward's gold to show in the reward popup; fromSignIn tells a sign-in reward from a flow reward. */
    void showGoldReward(int gold, boolean fromSignIn);

    /**
     * Takes the gold as text to show, where showGoldReward takes a number.
     */
    void showGold(String gold);

    /** The page asks for the server config to be loaded again. */
    void reloadConfig();
}
