/*
 * An immutable event with one string; the null check runs before the field is assigned and reports
 * the parameter as image.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class SetBackgroundEvent {
    public final String imageUrl;

    /**
     * A null image throws here, so imageUrl is never null.
     */
    public SetBackgroundEvent(String image) {
        if (image == null) {
            Intrinsics.checkNotNullParameter(image, "image");
            throw null;
        }
        this.imageUrl = image;
    }
}
