package ru.zenberix.standoff2case.domain

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject
import ru.zenberix.standoff2case.Config

data class Case(val name: String, val price: Double?, val image: String,
                val spinBackground: String, val itemMap: Map<DropRate, List<Item>>) {
    companion object {
        private fun readItems(map: MutableMap<DropRate, List<Item>>, itemDropRate: DropRate, jsonArray: JSONArray) {
            val items = mutableListOf<Item>()
            (0 until jsonArray.length()).forEach { itemIndex ->
                val itemJson = jsonArray.getJSONObject(itemIndex)
                val item = Item.fromJson(itemJson)
                // These fields are assigned after fromJson, so every item takes its tier's name
                // and colour.
                item.dropRate = itemDropRate
                item.skinDropRate = item.dropRate.name
                item.color = item.dropRate.color
                items.add(item)
            }
            map[itemDropRate] = items.toList()
        }

        fun fromJson(json: JSONObject): Case {
            val name = json.getString("caseName")
            val priceStr = json.getString("casePrice")
            // A non-numeric casePrice gives a null price instead of throwing.
            val price = priceStr.toDoubleOrNull()
            val image = json.getString("caseImg")
            val spinBackground = json.getString("caseSpinBackground")
            val map = HashMap<DropRate, List<Item>>()
            val dropRates = mutableListOf<DropRate>()
            val dropListJson = json.getJSONArray("dropList")
            // A missing name, rate, orderId or itemList throws JSONException, failing the whole
            // case.
            for (dropListIndex in 0 until dropListJson.length()) {
                val dropListJsonObject = dropListJson.getJSONObject(dropListIndex)
                val dropName = dropListJsonObject.getString("name")
                val dropRate = dropListJsonObject.getInt("rate")
                val color = Config.readColor(dropListJsonObject, "color", Color.BLUE)
                val orderId = dropListJsonObject.getInt("orderId")
                val hideItems = dropListJsonObject.optBoolean("hideItems", false)
                // Absent hideImage or hideText stay null.
                val hideImage = dropListJsonObject.optString("hideImage", null)
                val hideText = dropListJsonObject.optString("hideText", null)
                val itemDropRate = DropRate(dropName, dropRate, color, orderId, hideItems, hideImage, hideText)
                dropRates.add(itemDropRate)
                val itemListJson = dropListJsonObject.getJSONArray("itemList")
                readItems(map, itemDropRate, itemListJson)
            }
            // Each rate links to the first rate in list order with a larger orderId, which may not
            // be the next one up; with none larger it stays null.
            dropRates.forEach { dropRate ->
                val next = dropRates.firstOrNull { it.orderId > dropRate.orderId }
                dropRate.nextDropRate = next
            }
            return Case(name, price, image, spinBackground, map)
        }
    }
}
