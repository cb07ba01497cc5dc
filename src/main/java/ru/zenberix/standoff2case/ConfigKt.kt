/*
 * Extension that reads a JSON string key and maps a null result to an empty string.
 */
@file:JvmName("ConfigKt")

package ru.zenberix.standoff2case

import org.json.JSONObject

fun JSONObject.getNotNullString(key: String): String {
    return if ((this.getString(key) == null)) "" else this.getString(key)
}
