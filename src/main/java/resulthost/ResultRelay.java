package resulthost;

import androidx.fragment.app.FragmentResultListener;

/**
 * Hands a fragment result on to the listener it holds.
 */
public final class ResultRelay {
    public FragmentResultListener callback;

    public ResultRelay(FragmentResultListener callback) {
        this.callback = callback;
    }
}
