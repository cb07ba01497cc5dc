package app.billing;

import ru.zenberix.standoff2case.navigation.NavigationButton;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationHolder {
    public final NavigationButton navigationButton;

    /**
     * Rejects null, so navigationButton is always set.
     */
    public NavigationHolder(NavigationButton mainSection) {
        if (mainSection == null) {
            Intrinsics.checkNotNullParameter(mainSection, "navigationButton");
            throw null;
        }
        this.navigationButton = mainSection;
    }
}
