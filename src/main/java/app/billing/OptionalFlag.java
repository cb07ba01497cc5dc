package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OptionalFlag {
    public final boolean flag;

    // Bit 0 of the mask means the flag argument was omitted and defaults to false
    public OptionalFlag(boolean flag, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 with flag true still stores false, while mask 0 keeps the argument
        // as given.
        boolean value = (mask & 1) != 0 ? false : flag;
        this.flag = value;
    }
}
