package ru.zenberix.standoff2case.domain

/**
 * image and url are null unless given.
 */
data class CasinoMenuItem(val type: CasinoMenuItemType, val name: String, val reward: String, val imageId: Int,
                          val image: String? = null, val url: String? = null)
