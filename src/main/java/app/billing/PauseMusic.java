/*
 * Empty final class that declares nothing and does nothing by itself.
 */
package app.billing;

public final class PauseMusic {
}
