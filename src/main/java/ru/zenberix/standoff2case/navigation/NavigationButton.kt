/*
 * Lists the five navigation destinations, with lowercase constant names.
 */
package ru.zenberix.standoff2case.navigation

enum class NavigationButton {
    cases, inventory, casino, leaderboard, settings
}
