/*
 * Implementers supply an ImageLoader.Builder through getImageHelper.
 */
package app.download3;

import app.audio3.ImageLoader;

public interface ImageHelperHolder {
    ImageLoader.Builder getImageHelper();
}
