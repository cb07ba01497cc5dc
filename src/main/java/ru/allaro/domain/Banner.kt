/*
 * Pairs two optional banner identifiers with a required, non-null size.
 */
package ru.allaro.domain

data class Banner (
    var myBannerId: String? = null,
    var admobBannerId: String? = null,
    val size: BannerSize
)
