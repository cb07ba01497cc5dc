/*
 * Kinds of entry a CasinoMenuItem can be, such as clicker or purchase.
 */
package app.cases.model

enum class CasinoMenuItemType {
    rewardedVideo,
    clicker,
    rateApp,
    dailyReward,
    installApp,
    purchase
}
