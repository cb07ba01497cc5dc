/*
 * Mutable holder of one app's identifiers, banner list, apps to install and display settings.
 */
package ru.allaro.domain

data class App(
    var myAppId: String? = null,
    var admobAppId: String? = null,
    var bannerList: List<Banner> = arrayListOf(),
    var fullscreenBannerId: String? = null,
    var appsToInstall: List<String> = arrayListOf(),
    var rewardedVideoId: String? = null,
    var enabled: Boolean = true,
    var fullscreenTimeout: Long = 1000
)
