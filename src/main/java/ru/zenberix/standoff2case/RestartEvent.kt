/*
 * Empty class, so an instance conveys nothing beyond its own type.
 */
package ru.zenberix.standoff2case

class RestartEvent
