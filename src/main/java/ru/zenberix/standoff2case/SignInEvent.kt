/*
 * Empty event posted through EventBus when the sign-in button is tapped.
 */
package ru.zenberix.standoff2case

class SignInEvent {

}
