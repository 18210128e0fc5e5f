package unnamed;

import android.view.View;

/** A click listener that hands each click to a binding's callback, tagged with the click's source id. */
public final class ClickDispatcher implements View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg0);
    }

    private final Listener listener;
    /**
     * Passed back with every click, so one listener can serve many views and tell them apart.
     */
    private final int sourceId;

    public ClickDispatcher(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener._internalCallbackOnClick(sourceId, v);
    }
}
