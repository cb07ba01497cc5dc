/*
 * Carries a title and a plus-button visibility flag that defaults to true.
 */
package ru.zenberix.standoff2case

class HeaderTitleEvent(val title: String, val plusButtonVisibility: Boolean = true)
