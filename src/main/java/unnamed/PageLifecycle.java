package unnamed;

/** A page shown inside a host screen, told when it comes into view. */
public interface PageLifecycle {
    /**
     * The only lifecycle call; none comes when the page leaves view.
     */
    void onPageStart();
}
