/*
 * An immutable pair of values; the constructor stores title as given, null included, beside
 * plusButtonVisible.
 */
package app.billing;

/**
 * Holds a title and a plusButtonVisible flag, both fixed at construction.
 */
public final class HeaderTitleEvent {
    public final String title;
    public final boolean plusButtonVisible;

    public HeaderTitleEvent(String title, boolean plusButtonVisible) {
        this.title = title;
        this.plusButtonVisible = plusButtonVisible;
    }
}
