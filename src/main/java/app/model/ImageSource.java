package app.model;

/**
 * Where an image is loaded from: its url (ImageLoader.loadFromRequest loads it).
 */
public final class ImageSource {
    public final String url;

    public ImageSource(String url) {
        this.url = url;
    }
}
