/*
 * Wraps one immutable visible flag that is chosen at construction.
 */
package ru.zenberix.standoff2case

class HeaderVisibilityEvent(
        val visible: Boolean
)
