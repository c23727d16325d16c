package app.banner;

/**
 * A banner item that has an image to show.
 */
public interface ImageProvider {
    String getImageAddress();
}
