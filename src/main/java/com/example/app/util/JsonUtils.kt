package com.example.app.util

import com.google.gson.Gson

/** The app's one Gson instance. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** Null for blank or malformed JSON. */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        if (json.isNullOrBlank()) null else gson.fromJson(json, cls)
    } catch (e: Exception) {
        null
    }
}
