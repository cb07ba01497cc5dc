/*
 * Immutable holder that carries a single NavigationButton to whoever receives it.
 */
package ru.zenberix.standoff2case

import ru.zenberix.standoff2case.navigation.NavigationButton

class NavigationActiveEvent(val navigationButton: NavigationButton)
