package ru.zenberix.standoff2case.domain

/**
 * Rate tier; placeholder takes its name, color and hide texts.
 */
class DropRate(val name: String, val rate: Int, val color: Int, val orderId: Int, val hideItems: Boolean = false, val hideImage: String? = null, val hideText: String? = null) {

    var nextDropRate: DropRate? = null
    /**
     * Null hideText and hideImage become empty strings; the item links back here.
     */
    val placeholder: Item = Item(null, hideText ?: "", "", 0.0, 0.0, false, hideImage ?: "", "").apply {
        dropRate = this@DropRate
        skinDropRate = this@DropRate.name
        color = this@DropRate.color
    }
}
