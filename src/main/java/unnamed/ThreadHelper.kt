package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, now or after a delay. */
object ThreadHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        // The delay counts from now; the task runs on the main thread.
        mainHandler.postDelayed(task, delayMillis)
    }

    /** Runs the task at once when already on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: MainThreadTask) {
        // On the main thread the task runs inline, before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}
