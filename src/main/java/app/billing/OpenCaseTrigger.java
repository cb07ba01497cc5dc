/*
 * An immutable event whose one flag is set through a Kotlin default-argument constructor; only bit
 * 0 of mask is tested, so mask 3 stores false just as mask 1 does, and mask 2 keeps the argument.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OpenCaseTrigger {
    public final boolean fromClicker;

    // Bit 0 of the mask means the fromClicker argument was omitted and defaults to false
    public OpenCaseTrigger(boolean fromClicker, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 with fromClicker true still stores false, while mask 0 keeps the argument
        // as given.
        boolean value = (mask & 1) != 0 ? false : fromClicker;
        this.fromClicker = value;
    }
}
