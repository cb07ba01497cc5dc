/*
 * Carries one immutable image string, set at construction, to its receivers.
 */
package ru.zenberix.standoff2case

class SetBackgroundEvent(val image: String)
