/*
 * Empty class with no members; an instance carries only its type.
 */
package ru.zenberix.standoff2case

class ShowLeaderboard {

}
