/*
 * Instances carry only pop, which is read directly as a public final field.
 */
package app.billing;

/**
 * Holds a single boolean that is fixed at construction.
 */
public final class DropDetailsTrigger {
    public final boolean pop;

    public DropDetailsTrigger(boolean pop) {
        this.pop = pop;
    }
}
