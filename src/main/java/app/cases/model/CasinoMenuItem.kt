package app.cases.model

import com.android.billingclient.api.SkuDetails

/**
 * image, url and sku are null unless given; sku is set for a coin pack.
 */
data class CasinoMenuItem(val type: CasinoMenuItemType, @JvmField val name: String, @JvmField val reward: String, @JvmField val imageId: Int,
                          @JvmField val image: String? = null, val url: String? = null, @JvmField val sku: SkuDetails? = null)
