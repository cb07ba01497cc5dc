/*
 * Marker class with no fields or members, so only its type matters.
 */
package ru.zenberix.standoff2case

class InventoryTrigger
