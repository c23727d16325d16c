package app.crop;

/**
 * The screen whose camera preview frames are decoded (the scan screen): the camera manager and its
 * decode task work for it.
 */
public interface ImageSource {
}
