/*
 * Room entity for one skin item, parsed from JSON by fromJson, with a price picked by its
 * stattrack flag.
 */
package ru.zenberix.standoff2case.domain

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.cases.model.DropRate
import org.json.JSONObject

@Entity
data class Item(
    @PrimaryKey(autoGenerate = true)
    var uid: Int?,
    val name: String,
    val skinName: String,
    val price: Double?,
    val stattrackPrice: Double?,
    var isStattrack: Boolean = false,
    val image: String,
    val itemPreview: String
) {
    var color: Int? = null
    /**
     * dropRate is not stored by Room, and reading it before it is assigned throws.
     */
    @Ignore
    lateinit var dropRate: DropRate
    lateinit var skinDropRate: String

    /**
     * Example: with isStattrack true, stattrackPrice null and price 5.0, the result is 5.0.
     */
    fun getRealPrice(): Double? {
        return if (isStattrack) stattrackPrice ?: price else price
    }

    companion object {
        /**
         * uid is null so Room generates it. A non-numeric itemPrice gives a null price. A missing
         * stattrackPrice gives null, and a missing skinPreview gives an empty string.
         */
        fun fromJson(json: JSONObject): Item {
            return Item(
                null,
                name = json.getString("itemName"),
                skinName = json.getString("skinName"),
                price = json.getString("itemPrice").toDoubleOrNull(),
                stattrackPrice = if (json.has("stattrackPrice"))
                    json.getString("stattrackPrice").toDoubleOrNull() else null,
                image = json.getString("skinImg"),
                itemPreview = if (json.has("skinPreview")) json.getString("skinPreview") else ""
            )

        }
    }
}
