/*
 * Holds the player's saved items, money, leaderboard scores and ad setting.
 */
package ru.zenberix.standoff2case.domain

data class SavedData(
    val items: List<Item>,
    val money: Double,
    var leaderboardData: MutableMap<String, Long>?,
    val hideAds: Boolean = false,
    val timestamp: Long = 0L
)
