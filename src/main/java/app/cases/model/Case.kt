/*
 * Turns a case JSON object into a Case. Each dropList entry becomes a DropRate, and its itemList
 * is parsed into Items stamped with that rate. The item lists are stored in a map keyed by rate.
 * Once every entry is read, each DropRate is linked to the next one up by orderId.
 */
package app.cases.model

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject
import app.billing.GameConfig
import ru.zenberix.standoff2case.domain.Item

data class Case(@JvmField val name: String, @JvmField val price: Double?, @JvmField val image: String,
                @JvmField val spinBackground: String, @JvmField val itemMap: Map<DropRate, List<Item>>) {
    /** Marks the "rate us" row that the case list adds. */
    @JvmField var rateUs = false

    companion object {
        /**
         * Each Item gets dropRate, skinDropRate (the rate's name) and color copied from the rate;
         * the stored list replaces any earlier one under an equal key.
         */
        private fun readItems(map: MutableMap<DropRate, List<Item>>, itemDropRate: DropRate, jsonArray: JSONArray) {
            val items = mutableListOf<Item>()
            (0 until jsonArray.length()).forEach { itemIndex ->
                val itemJson = jsonArray.getJSONObject(itemIndex)
                val item = Item.fromJson(itemJson)
                item.dropRate = itemDropRate
                item.skinDropRate = item.dropRate.name
                item.color = item.dropRate.color
                items.add(item)
            }
            map[itemDropRate] = items.toList()
        }

        @JvmStatic
        fun fromJson(json: JSONObject): Case {
            val name = json.getString("caseName")
            val priceStr = json.getString("casePrice")
            // Text that is not a number gives a null price instead of throwing; "12.5" gives 12.5.
            val price = priceStr.toDoubleOrNull()
            val image = json.getString("caseImg")
            val spinBackground = json.getString("caseSpinBackground")
            val map = HashMap<DropRate, List<Item>>()
            val dropRates = mutableListOf<DropRate>()
            val dropListJson = json.getJSONArray("dropList")
            for (dropListIndex in 0 until dropListJson.length()) {
                val dropListJsonObject = dropListJson.getJSONObject(dropListIndex)
                val dropName = dropListJsonObject.getString("name")
                val dropRate = dropListJsonObject.getInt("rate")
                val color = GameConfig.getColorOr(dropListJsonObject, "color", Color.BLUE)
                val orderId = dropListJsonObject.getInt("orderId")
                val hideItems = dropListJsonObject.optBoolean("hideItems", false)
                // optString returns the given null when the key is absent, so missing hide fields
                // stay null.
                val hideImage = dropListJsonObject.optString("hideImage", null)
                val hideText = dropListJsonObject.optString("hideText", null)
                val itemDropRate = DropRate(dropName, dropRate, color, orderId, hideItems, hideImage, hideText)
                dropRates.add(itemDropRate)
                val itemListJson = dropListJsonObject.getJSONArray("itemList")
                readItems(map, itemDropRate, itemListJson)
            }
            // Each rate links to the next one up, the smallest larger orderId; with none larger it
            // stays null.
            dropRates.forEach { dropRate ->
                val next = dropRates.filter { it.orderId > dropRate.orderId }.minByOrNull { it.orderId }
                dropRate.nextDrop = next
            }
            // Only the map reaches the Case; the nextDrop links live on its keys.
            return Case(name, price, image, spinBackground, map)
        }
    }
}
