package app.billing;

/**
 * Holds a single boolean that is fixed at construction.
 */
public final class FlagWrapper {
    public final boolean enabled;

    public FlagWrapper(boolean enabled) {
        this.enabled = enabled;
    }
}
