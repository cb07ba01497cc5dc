package app.billing;

public final class ImageUrlHolder {
    public final String imageUrl;

    /**
     * A null image throws here, so imageUrl is never null.
     */
    public ImageUrlHolder(String image) {
        if (image == null) {
            d.f.b.h_2.a("image");
            throw null;
        }
        this.imageUrl = image;
    }
}
