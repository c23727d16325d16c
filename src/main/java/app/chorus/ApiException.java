/*
 * Passes code and message to the base exception, dropping orgMessage whenever mask has the bit
 * with value 4 set.
 */
package app.chorus;

public final class ApiException extends com.daldatia.base.ApiException {

    public ApiException(int code, String message, String orgMessage,
                        Throwable cause, int mask) {
        super(code, message, (mask & 4) != 0 ? null : orgMessage, null);
    }
}
