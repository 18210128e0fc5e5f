package unnamed;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click-throttle aspect: a click goes on only when it comes at least 500 ms after the last click it
 * let through on the same view. The Java click listeners under walk/home/view are woven by hand and
 * call {@link #aroundClick} with their closure's join point.
 */
@Aspect
public class AspectHandler {
    /**
     * The least gap, in ms, between two clicks let through on one view.
     */
    private static final long INTERVAL = 500L;
    private static final AspectHandler INSTANCE = new AspectHandler();

    /** When each view's last click went through, by the view clicked. */
    private final Map<Object, Long> lastClicks = new WeakHashMap<>();

    /**
     * The weaver's entry for the single instance; the hand-woven listeners call aroundClick on it.
     */
    public static AspectHandler aspectOf() {
        return INSTANCE;
    }

    @Around("execution(void android.view.View.OnClickListener+.onClick(android.view.View))")
    public void aroundClick(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Keyed by the clicked view; with no view argument, the listener itself is the key.
        Object view = args.length > 0 && args[0] != null ? args[0] : joinPoint.getTarget();
        // elapsedRealtime, so wall-clock changes neither block nor release clicks.
        long now = SystemClock.elapsedRealtime();
        // WeakHashMap is not synchronized, so reads and writes hold its lock.
        synchronized (lastClicks) {
            Long last = lastClicks.get(view);
            // A clock behind the last click (a reset clock) counts as a new start.
            if (last != null && now >= last && now - last < INTERVAL) return;
            // Only clicks let through set the time. Taps at 0, 300 and 600 ms let 0 and 600
            // through.
            lastClicks.put(view, now);
        }
        // Proceeds outside the lock, so a click handler never holds it.
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            // Checked throwables are wrapped, since onClick cannot declare them.
            throw new RuntimeException(t);
        }
    }
}
