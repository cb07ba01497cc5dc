/*
 * Two-value enum of sideMenu and mainMenu, with ordinals in declaration order.
 */
package ru.zenberix.standoff2case

enum class MenuType { sideMenu, mainMenu }
