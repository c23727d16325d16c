/*
 * Checked IOException for failed HTTP requests; every constructor passes a null cause, so only the
 * message text is kept.
 */
package app.image.cache;

import java.io.IOException;

/**
 * A class for recording information about http errors.
 */
public final class HttpException extends IOException {

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(String message, int errorCode) {
        super(message, null);
    }

    /**
     * A status of 404 yields "Http request failed with status code: 404".
     */
    public HttpException(int responseCode) {
        super("Http request failed with status code: " + responseCode, null);
    }
}
