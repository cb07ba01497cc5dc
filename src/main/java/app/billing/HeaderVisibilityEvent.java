/*
 * Instances carry only visible, read straight from the public final field.
 */
package app.billing;

/**
 * Holds a single boolean that is fixed at construction.
 */
public final class HeaderVisibilityEvent {
    public final boolean visible;

    public HeaderVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
