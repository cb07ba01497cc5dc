/*
 * MoneyViewModel posts a new instance to the default EventBus whenever changeMoney runs with
 * saveSnapshot true.
 */
package ru.zenberix.standoff2case

class SaveGameEvent
