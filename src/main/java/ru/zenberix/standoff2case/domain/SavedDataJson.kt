/*
 * Converts the saved game to and from the JSON stored in the cloud save. toBytes writes every item
 * field, the money, the leaderboard counters, the no-ads flag and the timestamp, and savedDataOf
 * reads the same keys back, so the two must change together. The JvmName lets MainActivity call
 * both as SavedDataJson.toBytes and SavedDataJson.savedDataOf.
 */
@file:JvmName("SavedDataJson")

package ru.zenberix.standoff2case.domain

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/** The contents of the cloud save (a Play Games snapshot): the SavedData as UTF-8 JSON. */
fun SavedData.toBytes(): ByteArray = JSONObject()
    .put("items", JSONArray(items.map {
        // In org.json, putting a null value leaves the key out. An item without a price or color
        // therefore has no such key, and savedDataOf reads that back as null through has().
        JSONObject().put("name", it.name).put("skinName", it.skinName).put("price", it.price)
            .put("stattrackPrice", it.stattrackPrice).put("isStattrack", it.isStattrack).put("image", it.image)
            .put("itemPreview", it.itemPreview).put("skinDropRate", it.skinDropRate).put("color", it.color)
    }))
    .put("money", money)
    .put("leaderboardData", JSONObject(leaderboardData.orEmpty() as Map<*, *>))
    .put("hideAds", hideAds)
    .put("timestamp", timestamp)
    .toString().toByteArray()

/** Reads what [toBytes] wrote; unreadable contents throw an IOException. */
@Throws(IOException::class)
fun savedDataOf(bytes: ByteArray): SavedData = try {
    // The bytes are decoded as UTF-8, matching toBytes.
    val json = JSONObject(String(bytes))
    val items = json.getJSONArray("items")
    val boards = json.getJSONObject("leaderboardData")
    SavedData((0 until items.length()).map { i ->
        val it = items.getJSONObject(i)
        // uid is null, so every item read from a save carries no database id.
        Item(null, it.getString("name"), it.getString("skinName"),
            if (it.has("price")) it.getDouble("price") else null,
            if (it.has("stattrackPrice")) it.getDouble("stattrackPrice") else null,
            it.getBoolean("isStattrack"), it.getString("image"), it.getString("itemPreview")).apply {
            skinDropRate = it.getString("skinDropRate")
            color = if (it.has("color")) it.getInt("color") else null
        }
    }, json.getDouble("money"), boards.keys().asSequence().associateWith { boards.getLong(it) }.toMutableMap(),
        json.getBoolean("hideAds"), json.getLong("timestamp"))
} catch (e: JSONException) {
    // Malformed JSON, or a required key such as hideAds that is missing, becomes an IOException.
    // readSnapshot's callers then handle a single exception type.
    throw IOException("Unreadable saved game", e)
}
