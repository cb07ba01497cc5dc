/*
 * Reads and writes a Long per id in the default shared preferences; an id never stored reads as 0,
 * and writes apply asynchronously.
 */
package ru.zenberix.standoff2case

import android.content.Context
import android.preference.PreferenceManager

fun Context.getLeaderboardValue(id: String): Long {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
    return sharedPref.getLong(id, 0)
}

fun Context.putLeaderboardValue(id: String, value: Long) {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
    sharedPref.edit().putLong(id, value).apply()
}
