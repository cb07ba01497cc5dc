package app.billing;

/**
 * Holds a single key string that is fixed at construction.
 */
public final class StorageKey {
    public final String key;

    public StorageKey(String key) {
        this.key = key;
    }
}
