/*
 * Checked exception whose message is the get_data_fail string resource, looked up each time one is
 * constructed.
 */
package app.exception;

import util.StringUtils;

import com.lorvevo.app.kge.R;

public class DataException extends Exception {
    public DataException() {
        super(StringUtils.fromRes(R.string.get_data_fail));
    }
}
