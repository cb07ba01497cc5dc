package app.billing;

import app.navigation.MainSection;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationHolder {
    public final MainSection navigationButton;

    /**
     * Rejects null, so navigationButton is always set.
     */
    public NavigationHolder(MainSection mainSection) {
        if (mainSection == null) {
            Intrinsics.checkNotNullParameter(mainSection, "navigationButton");
            throw null;
        }
        this.navigationButton = mainSection;
    }
}
