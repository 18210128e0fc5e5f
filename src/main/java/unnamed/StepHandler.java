package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/** A main-thread Handler that passes its messages to a page it holds weakly, so a queued message does not keep the page alive. */
public class StepHandler extends Handler {
    public interface Callback {
        void handleMsg(Message msg);
    }

    private final WeakReference<Callback> callback;

    public StepHandler(Callback callback) {
        // Bound to the main looper, whatever thread builds it.
        super(Looper.getMainLooper());
        // Only a weak reference, so the page must be held elsewhere or its messages are dropped.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Callback target = callback.get();
        // Once the page is collected, its messages are dropped silently.
        if (target != null) target.handleMsg(msg);
    }
}
