package app.billing;

/**
 * Holds a title and a cancelable flag, both fixed at construction.
 */
public final class LabeledFlag {
    public final String title;
    public final boolean cancelable;

    public LabeledFlag(String title, boolean cancelable) {
        this.title = title;
        this.cancelable = cancelable;
    }
}
