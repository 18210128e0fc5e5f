package unnamed

import android.util.Log

/** The app's log, on logcat. */
object AppLog {
    /**
     * Same as d: a debug line.
     */
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        // A null message is logged as an empty line.
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
