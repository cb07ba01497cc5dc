/*
 * Holds a board id string paired with a Long value, and has no other behaviour.
 */
package ru.zenberix.standoff2case

class UpdateLeaderboardEvent(val boardId: String, val value: Long) {

}
