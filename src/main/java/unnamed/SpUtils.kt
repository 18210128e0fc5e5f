package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppConfig

/** The app's key-value settings, kept in one SharedPreferences file. */
object SpUtils {

    /**
     * Fetched on every access; the platform keeps one instance per file name.
     */
    private val sp: SharedPreferences
        get() = AppConfig.instance.getSharedPreferences("walk_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        // apply() writes to disk in the background, but the value is readable at once.
        sp.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    /**
     * Anything not Boolean, Int, Long or Float, a Double included, is stored through toString and
     * must be read back with getString.
     */
    fun putInt(key: String, value: Int) = put(key, value)

    fun putString(key: String, value: String) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    /** A Double is kept as its text. */
    fun putDouble(key: String, value: Double) = put(key, value)

    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    /**
     * Reading a key stored under another type throws ClassCastException.
     */
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)

    /**
     * def also stands in for a stored null.
     */
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def
}
