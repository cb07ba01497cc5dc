/*
 * Instances carry one value and have no behaviour beyond the public final key field.
 */
package app.billing;

/**
 * Holds a single key string that is fixed at construction.
 */
public final class CraftFragmentTrigger {
    public final String key;

    public CraftFragmentTrigger(String key) {
        this.key = key;
    }
}
