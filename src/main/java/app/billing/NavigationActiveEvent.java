/*
 * An immutable event carrying the NavigationButton to mark active; the constructor stops on null
 * before the field is set.
 */
package app.billing;

import ru.zenberix.standoff2case.navigation.NavigationButton;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationActiveEvent {
    public final NavigationButton navigationButton;

    /**
     * Rejects null, so navigationButton is always set.
     */
    public NavigationActiveEvent(NavigationButton mainSection) {
        if (mainSection == null) {
            // checkNotNullParameter throws here and reports the name navigationButton rather than
            // mainSection.
            Intrinsics.checkNotNullParameter(mainSection, "navigationButton");
            throw null;
        }
        this.navigationButton = mainSection;
    }
}
