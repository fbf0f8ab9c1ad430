/*
 * Gives the app's code one entry point to a SharedPreferences file named "spUtils", plus helpers
 * for app assets and drawables, all reached through the application from Utils.getApp. Typed
 * getters and putters go through the single instance's prefs, while the generic get and put pick
 * the typed call from the runtime type of the default or value. Every write uses apply, so it
 * shows in memory at once and reaches disk in the background.
 */
package com.example.app.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * The app's one preference store and asset helper. It is the file that blankj's SPUtils and
 * SPStaticUtils use by default, so values written through either are read by the other.
 */
class SpUtils private constructor() {

    /**
     * Fetched anew on each read instead of cached; the platform returns the same SharedPreferences
     * object for the same name, so all callers still share one store.
     */
    val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE)

    val sp: SharedPreferences
        get() = prefs

    companion object {
        private val instance = SpUtils()

        @JvmStatic
        fun getInstance(): SpUtils = instance

        @JvmStatic
        @JvmOverloads
        fun getString(key: String, default: String = ""): String =
            instance.prefs.getString(key, default) ?: default

        @JvmStatic
        @JvmOverloads
        fun getBoolean(key: String, default: Boolean = false): Boolean = instance.prefs.getBoolean(key, default)

        @JvmStatic
        @JvmOverloads
        fun getInt(key: String, default: Int = 0): Int = instance.prefs.getInt(key, default)

        @JvmStatic
        fun putString(key: String, value: String?) = instance.prefs.edit().putString(key, value).apply()

        @JvmStatic
        fun putBoolean(key: String, value: Boolean) = instance.prefs.edit().putBoolean(key, value).apply()

        @JvmStatic
        fun putInt(key: String, value: Int) = instance.prefs.edit().putInt(key, value).apply()

        /** Reads a value of the default's type. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> get(key: String, default: T): T = when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> instance.prefs.getLong(key, default)
            is Float -> instance.prefs.getFloat(key, default)
            else -> getString(key, default?.toString() ?: "")
        } as T

        /** Stores a value under its own type. */
        @JvmStatic
        fun put(key: String, value: Any?) {
            val editor = instance.prefs.edit()
            // Types other than Boolean, Int, Long and Float go through putString: a Double 1.5 is
            // stored as the string "1.5", and null becomes putString(key, null), which removes the
            // key.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value?.toString())
            }
            editor.apply()
        }

        /** Copies the asset [name] to the file [path]. */
        @JvmStatic
        fun copyAsset(name: String, path: String) {
            val target = File(path)
            // Creates missing parent directories first so the output stream can open; an existing
            // file at path is overwritten.
            target.parentFile?.mkdirs()
            Utils.getApp().assets.open(name).use { input ->
                target.outputStream().use { input.copyTo(it) }
            }
        }

        /** The asset [name] as UTF-8 text. */
        @JvmStatic
        fun readAsset(name: String): String =
            Utils.getApp().assets.open(name).bufferedReader().use { it.readText() }

        @JvmStatic
        fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)
    }
}
