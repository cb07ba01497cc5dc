/*
 * Empty event posted through EventBus when the sign-out button is tapped.
 */
package ru.zenberix.standoff2case

class SignOutEvent {

}
