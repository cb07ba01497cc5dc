package app.billing;

/**
 * Holds a single boolean that is fixed at construction.
 */
public final class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
