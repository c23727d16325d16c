/*
 * Checked exception whose message is the net_error string resource, looked up once when the class
 * loads and shared by every instance.
 */
package app.exception;

import util.StringUtils;

import com.lorvevo.app.kge.R;

public class NetworkException extends Exception {
    public static final String MESSAGE = StringUtils.fromRes(R.string.net_error);

    public NetworkException() {
        super(MESSAGE);
    }
}
