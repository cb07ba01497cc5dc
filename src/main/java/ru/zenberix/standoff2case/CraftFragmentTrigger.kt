/*
 * Holds a single immutable key string that is set at construction.
 */
package ru.zenberix.standoff2case

class CraftFragmentTrigger(
        val key: String
)
