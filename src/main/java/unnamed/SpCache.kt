/*
 * Typed getters and setters over one private SharedPreferences file named sp_cache, reached
 * through AppHolder's application context. Every write goes through apply(), so it is committed
 * asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppHolder

/** Key-value store of the app, kept in SharedPreferences. */
object SpCache {
    /**
     * Evaluated on every access rather than cached; the framework hands back the same instance for
     * the same file name.
     */
    private val sp: SharedPreferences
        get() = AppHolder.appContext.getSharedPreferences("sp_cache", Context.MODE_PRIVATE)

    /**
     * The elvis fallback covers a null result, so callers always get a non-null string.
     */
    @JvmStatic
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    /**
     * Passing null removes the key, so a later getString returns its default.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun put(key: String, value: String) = putString(key, value)

    @JvmStatic
    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
