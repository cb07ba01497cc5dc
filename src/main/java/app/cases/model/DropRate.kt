/*
 * Describes one drop-rate tier that can link to the next tier through nextDrop, and builds an Item
 * from hideText and hideImage (empty when null) tagged with this tier's name and color.
 */
package app.cases.model

import ru.zenberix.standoff2case.domain.Item

class DropRate(@JvmField val name: String, @JvmField val rate: Int, val color: Int, @JvmField val orderId: Int, @JvmField val hideItems: Boolean = false, val hideImage: String? = null, val hideText: String? = null) {

    @JvmField var nextDrop: DropRate? = null
    @JvmField val item: Item = Item(null, hideText ?: "", "", 0.0, 0.0, false, hideImage ?: "", "").apply {
        dropRate = this@DropRate
        skinDropRate = this@DropRate.name
        color = this@DropRate.color
    }
}
