/*
 * Empty event posted after the music switch's new value is committed.
 */
package ru.zenberix.standoff2case

class UpdateMusicState {

}
