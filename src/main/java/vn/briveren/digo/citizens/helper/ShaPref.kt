package vn.briveren.digo.citizens.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store (one SharedPreferences file). Storing a null string removes the key, so
 * a later read gives null again.
 */
object ShaPref {
    private const val PREF_NAME = "citizens_pref"

    private fun pref(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getShaPrefString(context: Context, key: String): String? = pref(context).getString(key, null)

    fun setShaPrefString(context: Context, key: String, value: String?) {
        pref(context).edit().putString(key, value).apply()
    }

    fun getShaPrefInt(context: Context, key: String, defaultValue: Int): Int = pref(context).getInt(key, defaultValue)

    fun getShaPrefBoolean(context: Context, key: String): Boolean = pref(context).getBoolean(key, false)

    fun clearSharedPreferenceByKey(context: Context, key: String) {
        pref(context).edit().remove(key).apply()
    }
}
