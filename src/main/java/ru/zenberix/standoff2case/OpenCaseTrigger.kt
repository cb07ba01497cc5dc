/*
 * Holds one flag, fromClicker, which stays false unless set at construction.
 */
package ru.zenberix.standoff2case

class OpenCaseTrigger(val fromClicker: Boolean = false)
