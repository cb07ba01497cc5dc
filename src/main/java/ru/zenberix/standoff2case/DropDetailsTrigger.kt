/*
 * Holds a single pop flag, which is false when constructed without arguments.
 */
package ru.zenberix.standoff2case

class DropDetailsTrigger(val pop: Boolean = false)
