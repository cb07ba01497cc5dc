/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package app.billing;

public final class RestartEvent {
}
