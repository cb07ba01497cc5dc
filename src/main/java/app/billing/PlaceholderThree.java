/*
 * Empty final class with no fields or methods; it holds no state and defines no behaviour.
 */
package app.billing;

public final class PlaceholderThree {}
